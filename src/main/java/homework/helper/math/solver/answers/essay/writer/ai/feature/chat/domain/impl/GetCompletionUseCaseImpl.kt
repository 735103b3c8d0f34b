/*
 * Turns a chat request into a completion. The prompt is looked up by id, the processor builds the
 * user message, and the message is added to the session history before being sent to the OpenAI
 * client.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import completion.ChatSettingsProvider
import chatdomain.GptChatHistoryInteractor
import app.chat.message.ChatRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import promptprocessing.PromptProcessor
import prompts.PromptsManager

internal class GetCompletionUseCaseImpl(
    private val openAiClient: OpenAiApiClient,
    private val promptsManager: PromptsManager,
    private val promptProcessor: PromptProcessor,
    private val chatSessionManager: GptChatHistoryInteractor
) : ChatSettingsProvider {
    override suspend fun invoke(question: ChatRequest) = withContext(Dispatchers.IO) {
        runCatching {
            val prompt = promptsManager.getPromptById(question.prompt.id)
            val userMessage = promptProcessor.createPrompt(prompt, question)
            when (userMessage) {
                is Message.ImageUserMessage -> chatSessionManager.addImageUserMessage(userMessage)
                else -> chatSessionManager.addUserMessage(userMessage as Message.TextUserMessage)
            }
            // Only the new message is sent, not the history. A client failure rethrown by
            // getOrThrow ends up in the returned Result. So does a cast failure for a message that
            // is neither an image nor a text user message.
            openAiClient.getCompletion(question.gptModel.modelName, listOf(userMessage), 1000).getOrThrow()
        }
    }
}
