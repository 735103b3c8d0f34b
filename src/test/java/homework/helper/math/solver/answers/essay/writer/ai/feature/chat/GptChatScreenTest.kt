/*
 * Runs one long scenario within a single app start, so each step depends on the chat state the
 * step before it left. The local helpers read the chat through the ChatAdapter's current list
 * rather than its views. Views in the lists are looked up again each time, because RecyclerView
 * rebinds them. The checks expect each answer from the class rule's server to repeat the quoted
 * question and give the computed result. The stored history is read back from
 * ChatHistoryRepositoryImpl's DAO on the main thread.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import actions.CopyAction
import actions.ReplyAction
import app.chat.events.ChatAdapter
import chat.messages.BotMessageItem
import chat.messages.ContentItem
import chat.messages.GreetItem
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.view.ChatInput
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start: a prompt of the Chats tab opens the GPT chat, which greets and asks the
 * prompt's guiding questions first; then each question gets the stand-in's answer, a reply's copy
 * button copies it, its share button shares it, like is shown selected and dislike's reasons mark
 * it, and the chat is kept in the history database and bookmarked from the toolbar.
 * Discover's prompt opens the same chat.
 */
@RunWith(RobolectricTestRunner::class)
class GptChatScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun aPromptChatAsksItsQuestionsThenAnswersEachQuestionAndIsSaved() {
        // The rate prompt is switched off, so no rate dialog stands over the chat in this test.
        runOnMain { GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.IsNeedRatingDialog] = false } }
        val activity = startMainScreen()
        // A function rather than a value, because the bar is gone while the chat is open and has
        // to be found again after leaving it.
        fun bar() = activity.findViewById<ViewGroup>(R.id.bottomNavBar)

        fun openPrompt(listId: Int, title: String) {
            fun row() = activity.findViewById<RecyclerView>(listId)?.let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
                    (row as? TextView ?: row.findViewById(R.id.text) ?: row.findViewById<TextView>(R.id.labelTextView))?.text?.toString() == title
                }
            }
            // The match is by label, with the row as a TextView or holding one with id text or
            // labelTextView. The wait covers the list loading its prompts.
            idleUntil(25) { row() != null }
            row()!!.performClick()
            idleUntil(10) { activity.navController.currentDestination?.id == R.id.gptChatFragment }
        }
        // Reads the adapter's current list; it is empty while the chat screen, its list or its
        // adapter is not there.
        fun items() = (activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? ChatAdapter)?.currentList.orEmpty()
        // Greeting items give their text through GreetItem, and every other item is cast to
        // ContentItem, so an item of any other type would throw here.
        fun texts() = items().map { (it as? GreetItem)?.content ?: (it as ContentItem).content }
        fun send(text: String) {
            val input = activity.findViewById<ChatInput>(R.id.chatInput)
            input.binding.inputEditText.setText(text)
            input.binding.sendButton.performClick()
        }

        bar().getChildAt(1).performClick()
        openPrompt(R.id.list, "Homework Helper")
        // The greeting and the first guiding question appear before anything is sent.
        idleUntil(10) { texts().size == 2 }
        assertEquals(
            listOf(activity.getString(R.string.chat_gpt_greetings), "How do I find the main idea of a text?"),
            texts(),
        )

        // A message of only spaces, sent to check that it does not count as the answer to the
        // guiding question.
        send("   ")
        send("What is 2+3?")
        idleUntil(10) { texts().size == 4 }
        // The blank question was not sent: the answer and the next question follow the first one.
        assertEquals(listOf("What is 2+3?", "Explain how to balance a chemical equation"), texts().drop(2))

        // The last guiding answer sends both answers in the prompt's text; a free question follows.
        send("and 6*7")
        // The last guiding answer is the one that goes to the server, and its reply ends the list
        // as a BotMessageItem.
        idleUntil(20) { items().lastOrNull() is BotMessageItem }
        send("What is 9-4?")
        // Two replies, the second of them last in the list, mean the free question's answer has
        // arrived and not just its user message.
        idleUntil(20) { items().count { it is BotMessageItem } == 2 && items().last() is BotMessageItem }
        val answers = items().filterIsInstance<BotMessageItem>().map { it.content }
        // Both guiding answers come back in one reply, 2+3 = 5 and 6*7 = 42, since they went to
        // the server together.
        assertTrue(answers[0], answers[0].contains("2+3 = 5") && answers[0].contains("6*7 = 42"))
        assertTrue(answers[1], answers[1].contains("What is 9-4?\"") && answers[1].contains("9-4 = 5"))

        // The reply's copy button puts the answer on the clipboard.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The last child that has an action row is the newest reply on screen, the answer about
        // 9-4.
        val reply = (0 until list.childCount).map { list.getChildAt(it) }.last { it.findViewById<View>(R.id.actionRecycler) != null }
        // Position 2 of the reply's action row is copy; positions 0, 1 and 3 are clicked below for
        // like, dislike and share.
        reply.findViewById<RecyclerView>(R.id.actionRecycler).getChildAt(2).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        fun copied() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        // The expected text comes from the adapter item at the reply's position, so the clipboard
        // is compared with the full answer rather than the text shown.
        val answer = (items()[list.getChildAdapterPosition(reply)] as BotMessageItem).content
        idleUntil(5) { copied() == answer }
        assertEquals(answer, copied())
        // Its share button starts the share sheet with the answer.
        // The copy rebinds the reply's buttons, so the share button is looked up again.
        fun actions() = list.findViewHolderForAdapterPosition(items().indexOfFirst { (it as? BotMessageItem)?.content == answer })?.itemView?.findViewById<RecyclerView>(R.id.actionRecycler)
        idleUntil(5) { actions()?.findViewHolderForAdapterPosition(3) != null }
        actions()!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        var shared: Intent? = null
        // A chooser intent carries the send intent in EXTRA_INTENT. The inner intent is used when
        // present, and the started intent itself otherwise.
        idleUntil(5) { shadowOf(activity).nextStartedActivity?.let { shared = it.getParcelableExtra(Intent.EXTRA_INTENT) ?: it }; shared != null }
        assertEquals(Intent.ACTION_SEND to answer, shared?.action to shared?.getStringExtra(Intent.EXTRA_TEXT))
        // The copy's mark goes after a moment; like is shown selected; dislike opens the reasons,
        // and a sent reason marks the answer.
        fun selected() = (items().first { (it as? BotMessageItem)?.content == answer } as BotMessageItem).actions.filter { it.isSelected }
        // Waiting until no action is selected means the selected list checked later depends only
        // on like and the sent reason.
        idleUntil(5) { selected().isEmpty() }
        actions()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil(5) { selected().any { it is ReplyAction } }
        actions()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.dislikeOptionsScreenFragment }
        // DislikeSelectOptionFragment sits one level inside a fragment of the nav host, so the
        // search goes through each of those fragments' children.
        fun reasons() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DislikeSelectOptionFragment>().firstOrNull()?.binding
        idleUntil(10) { reasons()?.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        reasons()!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The send button is waited on until it is enabled after the first reason is picked.
        idleUntil(5) { reasons()!!.button.isEnabled }
        reasons()!!.button.performClick()
        idleUntil(15) { activity.navController.currentDestination?.id == R.id.gptChatFragment && selected().any { it is CopyAction } }
        // The order is checked too: the like's ReplyAction first, then the CopyAction from the
        // sent reason.
        assertEquals(listOf(ReplyAction::class, CopyAction::class), selected().map { it::class })

        val dao = GlobalContext.get().get<ChatHistoryRepositoryImpl>().chatHistoryDao
        // Saved after each reply, the chat holds each of its messages once.
        fun saved() = runOnMain { dao.getMessages(items().first().chatId) }.mapNotNull { it.content }
        // Both lists are sorted, because stored order need not match display order. Equal lists
        // also show that no message was stored twice.
        idleUntil(10) { saved().size >= texts().size }
        assertEquals(texts().sorted(), saved().sorted())
        // The toolbar's bookmark marks the saved chat.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.bookmark, 0)
        fun bookmarked() = runOnMain { dao.getChat(items().first().chatId) }?.isBookmark
        idleUntil(5) { bookmarked() == true }
        assertEquals(true, bookmarked())

        // System back goes through the chat's close flow, which leaves the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        // The bottom bar's return shows that the chat screen has closed.
        idleUntil(10) { bar() != null }
        bar().getChildAt(0).performClick()
        // Child 0 is Discover, whose list has the id promptsList rather than list.
        openPrompt(R.id.promptsList, "Math Solver")
        idleUntil(10) { texts().size == 2 }
        // The Math Solver prompt's first guiding question follows the greeting.
        assertEquals("Solve 2x + 5 = 17", texts()[1])
    }
}
