/*
 * Opens the Chats tab and steps the main looper's clock in 200 ms steps until the greeting has
 * typed itself out and the catalogue prompts follow. It then checks the first five row texts in
 * order.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatsTabTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun theChatsTabShowsTheGreetingThenThePromptsOfTheCatalogue() {
        val activity = startMainScreen()

        // The bar holds Discover, Chats, the scan button, History and Settings, in that order.
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(1).performClick()

        // The list is read from its laid-out rows. A row that is itself a TextView gives its own
        // text, and any other row gives the text of its child with id text. Rows with neither are
        // dropped, and a missing list gives an empty list.
        fun shownTexts(): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.list) ?: return emptyList()
            return (0 until list.childCount).mapNotNull {
                val row = list.getChildAt(it)
                (row as? TextView ?: row.findViewById<TextView>(R.id.text))?.text?.toString()
            }
        }
        // The greeting types itself out, then the text category's prompts of R.raw.prompts follow;
        // the looper's clock is moved on so the typing and prompt delays run.
        idleUntil(25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Typing counts as done when the second message's shown length equals the full
            // string's length. At least five rows must be laid out, because only attached children
            // are read.
            shownTexts().size >= 5 && shownTexts()[1].length == activity.getString(R.string.chats_screen_message_2).length
        }

        // The list must match exactly, so an extra laid-out row fails the check.
        assertEquals(
            listOf(
                activity.getString(R.string.chats_screen_message_1),
                activity.getString(R.string.chats_screen_message_2),
                "Math Solver",
                "AI Chat",
                "Homework Helper",
            ),
            shownTexts(),
        )
    }
}
