/*
 * Opens the math chat directly with a WolframSolverData task and the AI Chat prompt, then clicks
 * like and dislike, finding views by searching the window's decor view. The server records each
 * event, and recorded reads them back over HTTP to check the JSON fields that were sent. Order
 * matters: two results show like buttons, liking one leaves a single pair for the dislike, and
 * after the feedback flow returns to the chat no dislike button is left.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.like

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import java.net.HttpURLConnection
import java.net.URL
import mathchat.MathChatFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.proxyserver.ProxyServerStub

/**
 * The math chat's results (the chat is opened with its task, as nothing routes to it yet): a like
 * reaches the server with the chat's task type; a dislike opens the reasons, where "Other" asks for
 * text, which is sent only once typed, and the thank-you page leads back to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class LikeDislikeTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    /**
     * Returns the first shown TextView, depth-first, whose text equals the string exactly.
     */
    private fun View.shownText(text: String): TextView? = when {
        this is TextView && isShown && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
        else -> null
    }

    /**
     * Collects every shown view with the id; the children of a shown match are not searched.
     */
    private fun View.shownViews(id: Int): List<View> = when {
        this.id == id && isShown -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownViews(id) }
        else -> emptyList()
    }

    /**
     * Reads what the server recorded for one event name from its events path, sent with
     * ProxyServerStub.AUTH_HEADER, and returns the body as text.
     */
    private fun recorded(event: String): String {
        val connection = URL(standIn.baseUrl + "events/$event").openConnection() as HttpURLConnection
        connection.setRequestProperty(ProxyServerStub.AUTH_HEADER, "test")
        return connection.inputStream.use { String(it.readBytes()) }
    }

    @Test
    fun aResultIsLikedAndAnotherDislikedWithTypedFeedback() {
        val activity = startMainScreen()
        val root = activity.window.decorView
        // The "AI Chat" prompt (id 3) offers the general reasons.
        val prompt = Prompt("3", "AI Chat", "AI Chat", "", null, 0, "#4F7CFF", "")
        // The task carries the same expression as AsciiMath and as LaTeX, with no MathML.
        val task = TaskSolverData.WolframSolverData(asciiMath = "2+3*4", mathMl = null, latex = "2+3\\cdot 4")
        activity.navController.navigate(R.id.mathChatFragment, MathChatFragmentArgs(task, prompt).toBundle())
        val likes = { root.shownViews(R.id.like_button) }
        // At least two like buttons, one per result, must show before the first one is liked.
        idleUntil(20) { likes().size >= 2 }
        likes().first().performClick()
        // The like's taskType is the prompt's name, and its solutionId is checked against the
        // prompt id 3.
        idleUntil(10) { recorded("like").contains("\"taskType\":\"AI Chat\"") }
        assertTrue(recorded("like"), recorded("like").contains("\"solutionId\":\"3\""))
        // After the like, that result's buttons go away, leaving one like button.
        idleUntil(5) { likes().size == 1 }

        // single fails if more than one dislike button shows.
        root.shownViews(R.id.dislike_button).single().performClick()
        idleUntil(10) { root.shownText("The answer is incorrect") != null }
        // "Other" ends the list, below the first screen on a small display.
        (root.shownText("The answer is incorrect")!!.parent as RecyclerView).scrollToPosition(5)
        idleUntil(5) { root.shownText("Other") != null }

        root.shownText("Other")!!.performClick()
        val text = { activity.findViewById<EditText>(R.id.feedback_text) }
        val send = { activity.findViewById<View>(R.id.feedback_send_button) }
        // Choosing Other shows the feedback field.
        idleUntil(10) { text()?.isShown == true }
        // Nothing typed: nothing to send.
        assertFalse(send().isEnabled)

        text().setText("The steps skip the last line")
        // Typed text enables the send button.
        idleUntil(5) { send().isEnabled }
        send().performClick()
        idleUntil(10) { root.shownText("Thank you for your feedback!") != null }
        assertTrue(root.shownText("Thank you for your feedback!") != null)
        // The dislike record holds the typed feedback and the same taskType as the like.
        val dislikes = recorded("dislike")
        assertTrue(dislikes, dislikes.contains("\"feedback\":\"The steps skip the last line\""))
        assertTrue(dislikes, dislikes.contains("\"taskType\":\"AI Chat\""))

        // The thank-you page closes the flow after a short pause; the disliked result keeps no buttons.
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.mathChatFragment && root.shownViews(R.id.dislike_button).isEmpty() }
        assertEquals(R.id.mathChatFragment, activity.navController.currentDestination?.id)
        assertTrue(root.shownViews(R.id.dislike_button).isEmpty())
    }
}
