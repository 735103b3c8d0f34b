/*
 * Sends chat questions while the proxy URL points at a local port that has nothing listening, then
 * checks the dialog that follows. @Before picks the port and sets the proxy.server.url system
 * property; @After clears it after ending the app process. The test walks from the main screen to
 * the Homework Helper prompt and answers its two on-device questions. It finds the dialog by its
 * tag in the nav host's child fragment manager. The positive button must bring a new dialog
 * instance with the same message.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.view.ChatInput
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.dialog.AlertDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/**
 * With the proxy server out of reach, the GPT chat's request fails and the chat shows its error
 * dialog (GptChatFragment.showAlertDialog through DialogConfigurer): the no-internet title and
 * message, and a "try again" button that sends the request again, which fails again and shows the
 * dialog anew.
 */
@RunWith(RobolectricTestRunner::class)
class GptChatErrorDialogTest {

    @Before
    fun pointAtAClosedPort() {
        // Port 0 lets the OS choose a free port. Closing the socket at once leaves that port with
        // no listener, so a connection to it is refused.
        val port = ServerSocket(0).use { it.localPort }
        // The property is set in @Before, before the test starts the app.
        System.setProperty("proxy.server.url", "http://127.0.0.1:$port/")
    }

    @After
    fun tearDown() {
        endAppProcess()
        // Cleared so that later tests do not inherit the closed port's address.
        System.clearProperty("proxy.server.url")
    }

    @Test
    fun aFailedAnswerShowsTheErrorDialogWhoseButtonTriesAgain() {
        // The rate prompt is switched off, so no rate dialog stands over the chat in this test.
        runOnMain { GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.IsNeedRatingDialog] = false } }
        val activity = startMainScreen()
        idleUntil(10) { activity.findViewById<ViewGroup>(R.id.bottomNavBar) != null }
        // Child 1 of the bottom bar is the Chats tab.
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(1).performClick()
        // A row matches by its label, whether the row is itself a TextView or holds one with id
        // text or labelTextView. The helper returns null while the list is not yet shown.
        fun row() = activity.findViewById<RecyclerView>(R.id.list)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
                (row as? TextView ?: row.findViewById(R.id.text) ?: row.findViewById<TextView>(R.id.labelTextView))?.text?.toString() == "Homework Helper"
            }
        }
        idleUntil(25) { row() != null }
        row()!!.performClick()
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.gptChatFragment }

        // The dialog is looked up again on every call, since a retry replaces the fragment.
        fun dialog() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.findFragmentByTag("AlertDialogFragment") as AlertDialogFragment?
        fun send(text: String) {
            val input = activity.findViewById<ChatInput>(R.id.chatInput)
            input.binding.inputEditText.setText(text)
            input.binding.sendButton.performClick()
        }
        // The prompt's two guiding questions are answered on the device; the answers then go to the server.
        idleUntil(10) { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        send("What is 2+3?")
        // Each on-device answer adds two items, the user's answer and the next question, so the
        // count goes from 2 to 4.
        idleUntil(10) { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 4 }
        send("and 6*7")
        // The second answer completes the prompt, so this send is the one that reaches the port.
        // The wait is on the dialog's view, not just its fragment, because its texts are read
        // next.
        idleUntil(20) { dialog()?.view != null }

        val first = dialog()!!
        val view = first.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals(activity.getString(R.string.gpt_chat_error_title), text(R.id.titleTextView))
        assertEquals(activity.getString(R.string.gpt_chat_error_no_internet), text(R.id.messageTextView))
        assertEquals(activity.getString(R.string.gpt_chat_error_ok), text(R.id.positiveButton))

        view.findViewById<View>(R.id.positiveButton).performClick()
        // An identity check: only a new dialog instance shows that the retry failed again, and not
        // that the first dialog simply stayed up.
        idleUntil(20) { dialog().let { it != null && it !== first && it.view != null } }
        assertEquals(activity.getString(R.string.gpt_chat_error_no_internet), dialog()!!.requireView().findViewById<TextView>(R.id.messageTextView).text.toString())
    }
}
