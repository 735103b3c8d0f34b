/*
 * Drives the whole History flow in one test against the running app. Chats are seeded through the
 * repository taken from Koin, the History page is opened from the bottom bar, and every step waits
 * with idleUntil for the paging adapter or a view state before it asserts. The private extension
 * helpers find fragments by walking nested child fragment managers, open the filters dialog, and
 * locate rows and view holders by adapter position. Steps depend on earlier ones: the row
 * positions used for bookmarking, swiping and reopening assume the order that the seeded times
 * give, with the deletion in between.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history

import android.net.Uri
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat.events.ChatAdapter
import app.chat.filters.FilterChipAdapter
import app.history.ui.HistoryViewHolder
import chat.messages.BotMessageItem
import chat.messages.ContentItem
import chat.entity.MessageEntity
import com.google.android.material.tabs.TabLayout
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.ShadowFileImageDecoder
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.BookmarksFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.filters.FiltersDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.ktx.toList
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import kotlinx.coroutines.flow.first
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prompts.PromptsManager
import ui.swipe.SwipeDeleteCallback

/**
 * From the app's start: three chats saved through the app's repository show on the History tab newest
 * first, a photo chat's row with its picture; a picked filter is shown by a tap, a bookmark shows
 * under Bookmarks, a swipe deletes a chat, and a tap reopens a chat in the GPT chat, which shows its messages and goes on answering.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileImageDecoder::class])
class ChatHistoryTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun historyTabListsFiltersBookmarksDeletesAndReopensChats() {
        // GlobalContext.get() throws if no Koin context has been started, so it is read only after
        // the app's start.
        val activity = startMainScreen()
        val koin = GlobalContext.get()
        // Takes the first prompt of the first category; its id becomes chat-b's prompt and later
        // the filter chip to pick. An empty tree or category makes first() throw
        // NoSuchElementException.
        val otherPrompt = runOnMain { koin.get<PromptsManager>().getPromptsTree().categories.first().prompts.first() }
        // The times 500, 1000 and 2000 fix the expected order, newest first: chat-b, chat-a,
        // chat-photo.
        runOnMain {
            val repository = koin.get<ChatHistoryRepositoryImpl>()
            // A scan chat's first message is its picture's file Uri, as the camera saves it.
            val photo = koin.get<FileManagerImpl>().createTempFile(".png").getOrThrow()
            // The bytes come from a classpath test resource; the !! fails with a
            // NullPointerException if that resource is absent.
            photo.writeBytes(javaClass.getResourceAsStream("/homework/helper/math/solver/answers/essay/writer/ai/lib/ocr-12-plus-30.png")!!.readBytes())
            // The content is the photo's file Uri string with ContentType.IMAGE, which the row
            // later shows as a drawable. Prompt id 13 is shared with chat-a.
            repository.saveChat(13, false, arrayListOf(MessageEntity(0, "chat-photo", Sender.USER, MessageType.REQUEST, ContentType.IMAGE, Uri.fromFile(photo).toString(), 500L)))
            repository.saveChat(13, false, arrayListOf(question("chat-a", "What is 2+2?", 1_000L)))
            // Only chat-b uses otherPrompt's id, so filtering by it should leave chat-b alone,
            // provided that id is not 13.
            repository.saveChat(otherPrompt.id, false, arrayListOf(question("chat-b", "Write an essay", 2_000L)))
        }

        // The bar holds Discover, Chats, the scan button, History and Settings, in that order.
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(3).performClick()
        // page waits up to ten seconds for the HistoryFragment to appear among the nested
        // fragments.
        val history = activity.page<HistoryFragment>()
        // The snapshot holds the items the paging adapter has loaded. If the wait runs out without
        // a match, the assertion after it reports the ids actually shown.
        fun expectShown(vararg chatIds: String) {
            idleUntil(20) { history.historyAdapter.snapshot().items.map { it.chatId } == chatIds.toList() }
            assertEquals(chatIds.toList(), history.historyAdapter.snapshot().items.map { it.chatId })
        }
        expectShown("chat-b", "chat-a", "chat-photo")

        // The Filters button offers a chip per prompt: the other prompt's chip leaves its chat, and
        // "Clear all" then brings all back.
        val chosen = history.openFilters(null)
        // Chip ids are prompt ids as strings, so otherPrompt's chip is found by its id's toString.
        chosen.chip(otherPrompt.id.toString()).performClick()
        // Clear all turning enabled shows that the pick has reached the dialog before Show is
        // checked and clicked.
        idleUntil(5) { chosen.binding!!.buttonClearAll.isEnabled }
        assertTrue(chosen.binding!!.buttonShow.isEnabled)
        chosen.binding!!.buttonShow.performClick()
        expectShown("chat-b")
        // Passing the first dialog makes openFilters return only a different instance than the one
        // already used.
        val cleared = history.openFilters(chosen)
        // The reopened dialog starts with the earlier pick, seen as Clear all being enabled.
        idleUntil(5) { cleared.binding!!.buttonClearAll.isEnabled }
        cleared.binding!!.buttonClearAll.performClick()
        // Clear all turning disabled confirms that the selection is empty before Show applies it.
        idleUntil(5) { !cleared.binding!!.buttonClearAll.isEnabled }
        cleared.binding!!.buttonShow.performClick()
        expectShown("chat-b", "chat-a", "chat-photo")

        // The row's bookmark button bookmarks chat-a, which the Bookmarks page then lists.
        history.row(1).findViewById<android.view.View>(R.id.bookmark_button).performClick()
        // Tab 1 holds Bookmarks; tab 0, selected below, goes back to History.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // This uses pages with safe calls instead of page, since the BookmarksFragment or its
        // loaded items may not exist yet right after the tab is selected. The wait ends when
        // exactly one bookmark is listed.
        idleUntil(10) { activity.pages<BookmarksFragment>().firstOrNull()?.historyAdapter?.snapshot()?.items?.size == 1 }
        assertEquals(listOf("chat-a"), activity.page<BookmarksFragment>().historyAdapter.snapshot().items.map { it.chatId })
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()

        // Swiping chat-a away asks first; confirming deletes it from the list and the database.
        (history.swipeCallbackLazy.value as SwipeDeleteCallback).onSwiped(history.holder(1), ItemTouchHelper.LEFT)
        // The confirmation is an AlertDialogFragment in the History fragment's child manager under
        // that tag; its positive button confirms the delete.
        idleUntil(5) { history.childFragmentManager.findFragmentByTag("AlertDialogFragment") != null }
        (history.childFragmentManager.findFragmentByTag("AlertDialogFragment") as AlertDialogFragment).binding!!.positiveButton.performClick()
        // With chat-a gone, chat-photo moves up to position 1.
        expectShown("chat-b", "chat-photo")
        // The photo chat's row, now in view, shows its picture.
        fun picture() = (history.binding!!.recyclerView.findViewHolderForAdapterPosition(1) as? HistoryViewHolder)?.binding?.statusView?.drawable
        // picture reads position 1's statusView drawable. The safe cast yields null while no
        // HistoryViewHolder is bound there, so the wait just continues.
        idleUntil(5) { picture() != null }
        assertNotNull(picture())
        // Reads the stored chats through the interactor's paging flow, taking the first emitted
        // page data. This checks the saved state, not only what the adapter shows.
        val stored = runOnMain {
            koin.get<ChatHistoryInteractorImpl>().getAllChats(PagingConfig(pageSize = 15)).first().toList().map { it.chatId }
        }
        assertEquals(listOf("chat-b", "chat-photo"), stored)

        // Tapping the chat reopens it in the GPT chat with its id and stored message; the next
        // question is answered and saved with them.
        history.row(0).performClick()
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.gptChatFragment }
        // Each !! fails the test if the back stack entry, its arguments or the taskInput
        // OpenAIInput is missing.
        val input = activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<TaskInput.OpenAIInput>("taskInput")!!
        // Checks that chat-b's id, its prompt id and InputSource.HISTORY are carried into the
        // chat.
        assertEquals(listOf("chat-b", otherPrompt.id, InputSource.HISTORY), listOf(input.chatId, input.promptId, input.inputSource))
        // chat finds the GptChatFragment among the nav host's child fragments and returns its
        // binding, or null until that fragment exists.
        fun chat() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<GptChatFragment>().firstOrNull()?.binding
        fun items() = (chat()?.recyclerView?.adapter as? ChatAdapter)?.currentList.orEmpty()
        idleUntil(10) { items().isNotEmpty() }
        // At first only chat-b's stored question is listed; the cast fails if any item is not a
        // ContentItem.
        assertEquals(listOf("chat-b" to "Write an essay"), items().map { it.chatId to (it as ContentItem).content })
        chat()!!.chatInput.binding.inputEditText.setText("What is 2+3?")
        chat()!!.chatInput.binding.sendButton.performClick()
        // The reply counts as done once the last item is a BotMessageItem that is no longer in
        // progress.
        idleUntil(20) { (items().lastOrNull() as? BotMessageItem)?.inProgress == false }
        val reply = items().last() as BotMessageItem
        // The reply's content is the assertion message, so a failure shows what was answered.
        assertTrue(reply.content, reply.chatId == "chat-b" && reply.content.contains("2+3 = 5"))
        val dao = koin.get<ChatHistoryRepositoryImpl>().chatHistoryDao
        // Three stored messages means the old question, the new question and the reply. The DAO is
        // read inside runOnMain on every poll.
        idleUntil(10) { runOnMain { dao.getMessages("chat-b") }.size == 3 }
        assertEquals(3, runOnMain { dao.getMessages("chat-b") }.size)
    }

    /**
     * Looks exactly three child-manager levels below the activity's fragments; a fragment at any
     * other depth is not found.
     */
    private inline fun <reified F : Fragment> MainActivity.pages(): List<F> =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<F>()

    /**
     * Waits up to ten seconds for a fragment of the type, then returns the first one; first()
     * throws if the wait ran out empty.
     */
    private inline fun <reified F : Fragment> MainActivity.page(): F {
        idleUntil(10) { pages<F>().isNotEmpty() }
        return pages<F>().first()
    }

    /**
     * Taps Filters and waits for a FiltersDialogFragment under its tag that is not the previous
     * instance and has its binding, so its views can be used right away.
     */
    private fun HistoryFragment.openFilters(previous: FiltersDialogFragment?): FiltersDialogFragment {
        binding!!.buttonFilters.performClick()
        fun shown() = childFragmentManager.findFragmentByTag("FiltersDialogFragment") as FiltersDialogFragment?
        idleUntil(10) { shown().let { it != null && it !== previous && it.binding != null } }
        return shown()!!
    }

    /** The chip with [id] in the dialog's chip row. */
    private fun FiltersDialogFragment.chip(id: String): android.view.View {
        // The dialog's outer list holds the chip row as its first child, itself a RecyclerView. A
        // chip that has no laid-out holder makes the !! fail.
        val row = binding!!.recyclerView.getChildAt(0) as RecyclerView
        val position = (row.adapter as FilterChipAdapter).currentList.indexOfFirst { it.id == id }
        return row.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only laid-out rows have holders, so the positions used must be in view.
     */
    private fun HistoryFragment.holder(position: Int): RecyclerView.ViewHolder =
        binding!!.recyclerView.findViewHolderForAdapterPosition(position)!!

    private fun HistoryFragment.row(position: Int) = holder(position).itemView

    /**
     * Builds a user question of ContentType.USER_TEXT, passing 0 as the entity's first argument
     * for every message.
     */
    private fun question(chatId: String, text: String, time: Long) =
        MessageEntity(0, chatId, Sender.USER, MessageType.QUESTION, ContentType.USER_TEXT, text, time)
}
