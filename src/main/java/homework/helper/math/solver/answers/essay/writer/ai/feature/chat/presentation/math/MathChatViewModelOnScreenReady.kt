/*
 * Readies the math chat screen: createGreet always runs, and only with a non-null prompt does it
 * call setPrompt, add the task's LaTeX as a user message to the current items and pass that list
 * to createUserProblem.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import kotlin.collections.plus

internal suspend inline fun MathChatViewModel.onScreenReady(prompt: Prompt?) {
    createGreet()
    if (prompt == null) {
        return
    }
    setPrompt(prompt = prompt)
    val originalItems = uiState.items
    val problemText = task.latex
    // Falls back to #181818 when uiState holds no prompt or the prompt has no color.
    val colorHex = uiState.prompt?.color ?: "#181818"
    // The timestamp is the current time in milliseconds, so two items made within one millisecond
    // share it.
    val question = ChatItem.MathChatMessageItem.MathjaxUserMessageItem(
        timestamp = System.currentTimeMillis(), mathExpression = problemText, hexColor = colorHex
    )
    val items = originalItems + question
    createUserProblem(items)
}
