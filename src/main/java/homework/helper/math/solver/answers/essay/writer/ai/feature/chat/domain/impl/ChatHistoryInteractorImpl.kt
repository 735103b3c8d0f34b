package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prompts.PromptsManager

internal class ChatHistoryInteractorImpl(
    private val promptsManager: PromptsManager,
    private val chatHistoryRepository: ChatHistoryRepositoryImpl,
) {
    suspend fun insertOrUpdateChat(promptId: Int, isNewChat: Boolean, messages: List<Message>) {
        // Repository calls run on the IO dispatcher, so callers may invoke this from the main
        // thread.
        withContext(Dispatchers.IO) {
            val prompt = promptsManager.getPromptById(promptId)
            // Only a new chat looks up its prompt for storage; an update passes just the messages,
            // so the prompt fetched above goes unused on that path.
            if (isNewChat) {
                chatHistoryRepository.insertChatHistory(prompt, messages)
            } else {
                chatHistoryRepository.updateChatHistory(messages)
            }
        }
    }

    /**
     * Returns whatever the repository yields for this id, read on the IO dispatcher.
     */
    suspend fun getChatHistory(chatId: String) = withContext(Dispatchers.IO) {
        chatHistoryRepository.getChatHistory(chatId)
    }

    suspend fun updateChatBookmarkStatus(chatId: String, isBookmarked: Boolean) {
        withContext(Dispatchers.IO) {
            chatHistoryRepository.updateChatBookmarkStatus(chatId, isBookmarked)
        }
    }
}
