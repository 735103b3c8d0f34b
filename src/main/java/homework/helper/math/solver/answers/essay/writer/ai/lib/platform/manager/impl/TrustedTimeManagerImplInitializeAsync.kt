/*
 * Asynchronously creates the trusted time client and stores it on the manager. Any exception is
 * caught and logged at error level, and in that case no client is assigned.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl

import tasks.await
import com.google.android.gms.time.TrustedTime
import logging.AppLogger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

internal suspend fun TrustedTimeManagerImpl.initializeTrustedTime() {
    try {
        trustedTimeClient = TrustedTime.createClient(context).await()
        AppLogger.log(LogLevel.DEBUG)
    } catch (e: Exception) {
        AppLogger.log(LogLevel.ERROR)
    }
}
