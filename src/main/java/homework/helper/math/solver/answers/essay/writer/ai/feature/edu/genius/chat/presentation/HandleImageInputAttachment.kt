/*
 * Builds a bot reply from a text payload's value and the current AI message, then sends it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import message.ChatMessage
import payload.TextPayload
import kotlin.jvm.internal.Ref

private suspend fun EduGeniusChatViewModel.handleImageInputAttachment(
    input: TextPayload,
    aiMessage: Ref.ObjectRef<ChatMessage>,
) {
    val responseText = input.value
    // Reads whichever message the shared holder holds right now.
    val currentAi = aiMessage.element
    val response = buildBotReply(currentAi, responseText)
    sendBotReply(response)
}
