/*
 * Delegates to resolveInitialBotMessage with the full item list, adding nothing else.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import app.chat.message.ChatMessage

internal suspend fun GptChatViewModel.resolveInitialBotMessageStep(allItems: List<ChatMessage>) {
    resolveInitialBotMessage(allItems)
}
