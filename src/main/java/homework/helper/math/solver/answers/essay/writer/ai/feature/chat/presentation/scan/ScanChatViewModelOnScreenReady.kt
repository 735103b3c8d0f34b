/*
 * Prepares the scan chat when the screen is ready: the items are reset to the greeting, the prompt
 * is set, and the state's text is appended as a user message item.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import java.util.UUID

internal suspend fun ScanChatViewModel.onScreenReadyEffect(prompt: Prompt) {
    // Runs first, so the user message added below lands after the greeting.
    container.updateState(this, ScanChatViewModelCreateGreetLambda(this))
    setPrompt(prompt)
    val text = currentState().text
    val id = UUID.randomUUID().toString()
    val timeMillis = timeProvider.currentTimeMillis()
    val createMessage = Message.TextUserMessage(id, text, timeMillis)
    // When the state holds no prompt, the fixed color string is used.
    val color = currentState().prompt
        ?.color
        ?: "#181818"
    val mathjaxUserMessageItem = ChatItem.ScanChatMessageItem.MathjaxUserMessageItem(createMessage, color)
    // Reads the items again after the greeting update, so the new list is the greeting followed by
    // this message.
    val updatedItems = currentState().items
        .plus(mathjaxUserMessageItem)
    container.updateState(this, CreateUserRequestMessageLambda(updatedItems))
}
