/*
 * Passes the same user message straight to tryRegenerateAnswer and suspends until it finishes.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import message.ChatMessage

internal suspend fun EduGeniusChatViewModel.tryRegenerateAnswerStep(userMessage: ChatMessage.User) {
    tryRegenerateAnswer(userMessage)
}
