package homework.helper.math.solver.answers.essay.writer.ai.feature.history

import androidx.paging.PagingConfig
import chat.entity.MessageEntity
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.ktx.toList
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import prompts.PromptsManager

/**
 * From the app's start: two chats saved through the app's repository come back from the History
 * interactor newest first; a bookmark and a delete show in the lists.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun savedChatsListNewestFirstAndBookmarkAndDeleteShow() {
        startMainScreen()

        val koin = GlobalContext.get()
        val repository = koin.get<ChatHistoryRepositoryImpl>()
        val interactor = koin.get<ChatHistoryInteractorImpl>()
        val config = PagingConfig(pageSize = 15, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 15)

        runBlocking {
            val otherPrompt = koin.get<PromptsManager>().getPromptsTree().categories.first().prompts.first()
            repository.saveChat(13, false, arrayListOf(question("chat-a", "What is 2+2?", 1_000L)))
            repository.saveChat(otherPrompt.id, false, arrayListOf(question("chat-b", "Write an essay", 2_000L)))

            val all = interactor.getAllChats(config).first().toList()
            assertEquals(listOf("chat-b", "chat-a"), all.map { it.chatId })
            assertEquals(listOf("Write an essay", "What is 2+2?"), all.map { it.data })
            assertEquals(otherPrompt.id, all.first().promptId)

            interactor.updateChatBookmark("chat-a", true)
            assertEquals(listOf("chat-a"), interactor.getBookmarkedChats(config).first().toList().map { it.chatId })

            interactor.deleteChat("chat-b")
            assertEquals(listOf("chat-a"), interactor.getAllChats(config).first().toList().map { it.chatId })
        }
    }

    private fun question(chatId: String, text: String, time: Long) =
        MessageEntity(0, chatId, Sender.USER, MessageType.QUESTION, ContentType.USER_TEXT, text, time)
}
