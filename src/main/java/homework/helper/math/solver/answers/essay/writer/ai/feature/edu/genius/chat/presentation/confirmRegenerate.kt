/*
 * Regenerates the disliked message if one is held. Otherwise it logs and returns before tracking,
 * so no tap is recorded.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import logging.AppLogger

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

private suspend fun EduGeniusChatViewModel.confirmRegenerate() {
    AppLogger.log(LogLevel.DEBUG)
    val userData = dislikedMessage
    if (userData == null) {
        AppLogger.log(LogLevel.INFO)
        return
    }

    // The tap is tracked with the "dislike" tag before regenerate runs.
    trackTapRegenerate("dislike")

    regenerate(userData)
}
