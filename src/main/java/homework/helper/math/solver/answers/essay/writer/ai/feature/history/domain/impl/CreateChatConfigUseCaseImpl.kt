/*
 * Chooses a ChatConfig for a chat from its stored request. By default the config is streaming and
 * not erasable. Only when a request exists for the chat id and KeyboardUtils.isSuccess accepts its
 * status does it switch to a non-streaming, erasable GPT-API config.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.chat.config.ChatConfig
import prompt.PromptManager
import request.PromptRequest
import util.KeyboardUtils

private suspend fun createChatConfig(promptManager: PromptManager, request: PromptRequest): ChatConfig {
    val config =
        ChatConfig(
            isStreaming = true,
            isValidSubscription = false,
            isGptApiChat = false,
            isAbleToErase = false,
        )

    val currentRequest = promptManager.getRequest(id = request.chatId)
    // A missing request and a status that fails the check are handled the same way: both return
    // the streaming default.
    if (currentRequest == null || !KeyboardUtils.isSuccess(currentRequest.body.status)) {
        return config
    }

    return ChatConfig(
        isStreaming = false,
        isValidSubscription = false,
        isGptApiChat = true,
        isAbleToErase = true,
    )
}
