/*
 * Gathers the content of every PromptAnswerItem in the current state, in list order, and starts a
 * free chat with no typed text.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

import chat.messages.PromptAnswerItem

internal suspend fun GptChatViewModel.processAnswers() {
    val answers = currentState.items
        .filterIsInstance<PromptAnswerItem>()
        .map { it.content }

    runFreeChat(
        text = null,
        answers = answers
    )
}
