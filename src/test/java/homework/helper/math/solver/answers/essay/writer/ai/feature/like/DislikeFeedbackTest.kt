package homework.helper.math.solver.answers.essay.writer.ai.feature.like

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import standin.proxyserver.ProxyServerStub

/**
 * The dislike flow, started as a chat starts it (its destination with the prompt's id): "Other"
 * asks for text, which is sent to the server only once typed, and the thank-you page follows.
 */
@RunWith(RobolectricTestRunner::class)
class DislikeFeedbackTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    private fun View.shownText(text: String): TextView? = when {
        this is TextView && isShown && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
        else -> null
    }

    private fun recordedDislikes(): String {
        val connection = URL(standIn.baseUrl + "events/dislike").openConnection() as HttpURLConnection
        connection.setRequestProperty(ProxyServerStub.AUTH_HEADER, "test")
        return connection.inputStream.use { String(it.readBytes()) }
    }

    @Test
    fun otherReasonSendsTheTypedFeedbackAndThanks() {
        runBlocking {
            GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        }
        val activity = startMainActivity { it.navController.currentDestination != null }
        val root = activity.window.decorView
        // The "AI Chat" prompt (id 3) offers the general reasons.
        activity.navController.navigate(R.id.dislikeOptionsScreenFragment, bundleOf("promptId" to 3))
        idleUntil(10) { root.shownText("The answer is incorrect") != null }
        // "Other" ends the list, below the first screen on a small display.
        (root.shownText("The answer is incorrect")!!.parent as RecyclerView).scrollToPosition(5)
        idleUntil(5) { root.shownText("Other") != null }

        root.shownText("Other")!!.performClick()
        val text = { activity.findViewById<EditText>(R.id.feedback_text) }
        val send = { activity.findViewById<View>(R.id.feedback_send_button) }
        idleUntil(10) { text()?.isShown == true }
        // Nothing typed: nothing to send.
        assertFalse(send().isEnabled)

        text().setText("The steps skip the last line")
        idleUntil(5) { send().isEnabled }
        send().performClick()
        idleUntil(10) { root.shownText("Thank you for your feedback!") != null }
        assertTrue(root.shownText("Thank you for your feedback!") != null)
        val recorded = recordedDislikes()
        assertTrue(recorded, recorded.contains("\"feedback\":\"The steps skip the last line\""))
        assertTrue(recorded, recorded.contains("\"taskType\":\"AI Chat\""))

        // The thank-you page closes the flow after a short pause.
        idleUntil(10) { activity.navController.currentDestination?.id != R.id.dislikeOptionsScreenFragment }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }
}
