/*
 * Opens the feedback page for the disliked message by sending an OpenFeedbackPage effect keyed by
 * the chat result's prompt id. It does this only when both a disliked message and a chat session
 * exist.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import events.OpenFeedbackPage

import logging.AppLogger

import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.NavScreenSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

private suspend fun EduGeniusChatViewModel.cancelRegenerationAndMaybeLeaveFeedback() {
    AppLogger.log(LogLevel.DEBUG)
    // Both guards log at their own level and return before any effect is sent.
    if (dislikedMessage == null) {
        AppLogger.log(LogLevel.INFO)
        return
    }

    if (chatSession == null) {
        AppLogger.log(LogLevel.WARNING)
        return
    }

    // The flag is set unless the chat was opened from history
    val openFormEffect = OpenFeedbackPage(chatResult.promptId, screenSource !is NavScreenSource.History)

    uiEvents.sendEffect(openFormEffect)
}
