package homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl

import androidx.datastore.core.CorruptionException
import logging.AppLogger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.flow.FlowCollector
import proto.FragmentCalculatorBinding

/**
 * Logs a failed read of the notification settings store and falls back to the default settings.
 */
internal suspend fun FlowCollector<FragmentCalculatorBinding>.notificationSettingsReadCatch(throwable: Throwable) {
    AppLogger.e(topic = LogTopic.NONE, throwable) { "Failed to read notification settings" }

    // Corruption gets an extra log line; every failure, corrupt or not, still emits the default
    // settings below.
    if (throwable is CorruptionException) {
        AppLogger.e(topic = LogTopic.NONE) { "Notification settings store is corrupted, resetting" }
    }

    // Emitting defaults keeps the flow alive after a read error instead of ending it with the
    // exception.
    emit(FragmentCalculatorBinding.getDefaultInstance())
}
