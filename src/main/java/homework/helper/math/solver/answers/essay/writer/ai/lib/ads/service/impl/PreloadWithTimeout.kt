/*
 * Builds the preload block, which spends a budget of timeoutMillis counted from startTs. It first
 * waits for ad initialization within what is left of that budget. If initialization succeeded and
 * time remains, it preloads the configured ad types with the rest.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.service.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import preload.PreloadConfig

internal fun preloadWithTimeout(
    config: PreloadConfig,
    service: AdServiceImpl,
    startTs: Long,
    timeoutMillis: Long,
): suspend CoroutineScope.() -> Unit =
    preload@{
        val elapsed = System.currentTimeMillis()
        val isSuccess = try {
            // Time left of the overall budget, never negative
            var remaining = timeoutMillis -
                    (System.currentTimeMillis() - startTs)
            if (remaining < 0) remaining = 0
            // A zero budget makes withTimeout time out at once, which the catch below treats as
            // failure.
            withTimeout(remaining, preloadInitSuccess(service))
        } catch (e: TimeoutCancellationException) {
            AppLogger.log(LogLevel.DEBUG, LogTopic.NONE) { "" }
            false
        }
        if (isSuccess) {
            AppLogger.log(LogLevel.DEBUG, LogTopic.NONE) { "" }
        } else {
            AppLogger.log(LogLevel.DEBUG, LogTopic.NONE) { "" }
        }

        if (!isSuccess) {
            return@preload
        }

        // The budget is recomputed because initialization used part of it. For example, a 5000 ms
        // budget with initialization done 4500 ms after startTs leaves 500 ms.
        var remaining = timeoutMillis - (System.currentTimeMillis() - startTs)
        if (remaining < 0) remaining = 0
        AppLogger.log(LogLevel.DEBUG, LogTopic.NONE) { "" }

        if (remaining <= 0) {
            AppLogger.log(LogLevel.DEBUG, LogTopic.NONE) { "" }
            return@preload
        }

        // coroutineScope returns only after every preload job finishes; a failing load cancels the
        // other jobs and rethrows.
        coroutineScope(
            preloadAdTypes(
                config,
                service,
                remaining,
            )
        )
    }
