/*
 * Drives the chat screen end to end under Robolectric. The test seeds stores held in Koin on the
 * main thread, starts the main activity, attaches an analytics plugin that collects events, then
 * navigates to the chat with its arguments and types questions. Each step waits with idleUntil for
 * the adapter's answers or their shown rows before it asserts, so answers, the answer pager, the
 * image reply, analytics, saved history and the free-use counter are checked in the order they
 * appear. The free-limit snapshot taken at the start is written back in tearDown.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu

import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AmplitudeTracker
import app.datastore.proto.UsageLimits
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.DestinationPlugin
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.RemoteConfigModels
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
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
import screen.EduGeniusChatAdapter
import screen.EduGeniusChatFragmentArgs

/**
 * The EduGenius chat destination, started with its arguments from the running app (the calculator's "Show steps" routes
 * to it): typed questions, regenerate and the answer pager, an attached image, the fallback model
 * and the saved chat, against the server stand-in; the first answer is tracked as the task solved, later
 * ones as additional questions, and each answer uses a free request; with none left, a question opens the
 * limits paywall and is not sent.
 */
@RunWith(RobolectricTestRunner::class)
class EduGeniusChatTest {

    companion object {
        /**
         * JUnit 4 takes a class rule only from a public static member, so the getter is targeted
         * and made static with JvmStatic; the server then runs once for the whole class.
         */
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    /**
     * Stays null if the test fails before the snapshot is read, and tearDown then writes nothing
     * back.
     */
    private var limitsBefore: UsageLimits? = null

    /** The free-limit store outlives the app in this JVM (one DataStore per file): the used free requests are given back. */
    @After
    fun tearDown() {
        // This runs before endAppProcess and finds the repository through GlobalContext.
        limitsBefore?.let { before -> runOnMain { GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { before } } }
        endAppProcess()
    }

    @Test
    fun questionsRegenerationImageAndFallbackAreAnsweredAndKept() {
        runOnMain {
            // The snapshot is read before the next line changes the counters, so tearDown can
            // restore the values from before the test.
            limitsBefore = GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().read { it }
            // Both counters on the builder are set to zero, so the run starts from fixed counts
            // whatever earlier tests in this JVM left behind.
            GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() }
            // Onboarding and the pro-info balloon are marked as shown before the activity starts.
            GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        }
        // The wait lasts until the nav graph has a current destination, so the navigate call below
        // has a graph to work on.
        val activity = startMainActivity { it.navController.currentDestination != null }
        val events = CopyOnWriteArrayList<BaseEvent>()
        val analytics = GlobalContext.get().get<AnalyticsManager>() as QonversionAnalytics
        (analytics.findTracker(AnalyticTrackerType.AMPLITUDE) as AmplitudeTracker).client.add(object : DestinationPlugin() {
            override fun track(payload: BaseEvent) = payload.also { events += it }
        })
        // The stand-in serves no "gemini-1.0-pro": each text question falls back to the regenerate model.
        val models = RemoteConfigModels("gemini-1.0-pro", "gemini-2.0-flash", "gemini-2.0-flash-lite", "gemini-2.0-flash-lite")
        // The chat id "edu-1" is also the key that the saved messages are read back under.
        activity.navController.navigate(R.id.eduGeniusChatFragment, EduGeniusChatFragmentArgs(TaskInput("edu-1", 13, models = models)).toBundle())
        idleUntil(10) { activity.findViewById<View>(R.id.input_edit_text) != null }

        // These lambdas query again on each call instead of holding views. answers reads BotAnswer
        // items from the adapter's currentList, so it counts answers that have no bound row yet.
        val list = { activity.findViewById<RecyclerView>(R.id.chat_recycler) }
        val answers = { (list().adapter as EduGeniusChatAdapter).currentList.filterIsInstance<ChatItem.BotAnswer>().map { it.text } }
        // the shown row of an answer
        val row = { answer: String ->
            (0 until list().childCount).map { list().getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.message_text)?.text.toString() == answer }
        }
        // ask sets the text, idles so the input is processed, clicks send, then waits until the
        // answer count equals count and the newest answer has a visible row.
        fun ask(question: String, count: Int) {
            activity.findViewById<EditText>(R.id.input_edit_text).setText(question)
            // With a condition that is always false, the loop simply idles until the time runs
            // out.
            idleUntil(2) { false }
            activity.findViewById<View>(R.id.action_button).performClick()
            idleUntil(20) { answers().size == count && row(answers().last()) != null }
        }

        ask("What is 2+3?", 1)
        // The reply starts with the id of the model that answered, then echoes the question and
        // gives the result.
        assertEquals("gemini-2.0-flash-lite: You asked: \"What is 2+3?\"\n2+3 = 5", answers()[0])
        ask("What is 4*5?", 2)
        val second = answers()[1]
        assertTrue(second, second.endsWith("You asked: \"What is 4*5?\"\n4*5 = 20"))

        // Regenerate replaces the second answer in place, so the count stays 2 and the wait
        // watches for new text at index 1.
        row(second)!!.findViewById<View>(R.id.button_regenerate).performClick()
        idleUntil(20) { answers()[1] != second }
        val regenerated = answers()[1]
        assertTrue(regenerated, regenerated.startsWith("gemini-2.0-flash-lite (answer 2): You asked: \"What is 4*5?\""))
        // The label "2 / 2" means the second of two variants is shown, which matches the "(answer
        // 2)" prefix.
        assertEquals("2 / 2", row(regenerated)!!.findViewById<TextView>(R.id.page_label).text.toString())
        // Previous pages back to the first variant, and row(second) finds it again by its message
        // text.
        row(regenerated)!!.findViewById<View>(R.id.button_previous).performClick()
        idleUntil(2) { answers()[1] == second }
        assertEquals(second, row(second)!!.findViewById<TextView>(R.id.message_text).text.toString())

        // Three bytes are enough because only the upload is checked: the reply names a path under
        // the server's files/ URL.
        val image = File(activity.cacheDir, "task.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.findViewById<EditText>(R.id.input_edit_text).setText("What is on it?")
        // The gallery button starts an activity for result. The shadow answers it with the file
        // Uri as if the image were picked, and that sends the typed text together with the image.
        activity.findViewById<View>(R.id.expand_option_button).performClick()
        activity.findViewById<View>(R.id.btn_gallery).performClick()
        idleUntil(2) { false }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idleUntil(20) { answers().size == 3 }
        val third = answers()[2]
        assertTrue(third, third.startsWith("gemini-2.0-flash: You asked: \"What is on it?\"\nI received the image ${standIn.baseUrl}files/"))

        // The prefix matches both event names: the first answer sends solve_task and the next two
        // send solve_task_additional_questions.
        idleUntil(10) { events.count { it.eventType.startsWith("solve_task") } == 3 }
        val solved = events.filter { it.eventType.startsWith("solve_task") }.map { e -> e.eventType to e.eventProperties!!.let { it["task type"] to it["task input"] } }
        assertEquals(listOf("solve_task", "solve_task_additional_questions", "solve_task_additional_questions").zip(
            listOf("ask anything" to "chat", "ask anything" to "chat", "ask anything_graphics" to "scan")), solved)
        // Two additional questions came after the first: the second answer and the image answer.
        assertEquals("2", events.last { it.eventType == "solve_task_additional_questions" }.eventProperties!!["additional questions"])

        // Both variants of the second answer are kept in history, next to each question.
        val saved = runOnMain { GlobalContext.get().get<ChatHistoryRepositoryImpl>().chatHistoryDao.getMessages("edu-1") }.map { it.content }
        assertTrue(saved.toString(), saved.containsAll(listOf("What is 2+3?", "What is 4*5?", second, regenerated, "What is on it?", third)))
        // each answer (not the regenerated one) used a free request
        val used = { runOnMain { GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().read { it.freeUsesLimit } } }
        // The wait lets the counter reach 3 before the assertion.
        idleUntil(10) { used() == 3 }
        assertEquals(3, used())

        // None left: the question opens the limits paywall instead of going to the server, and back returns to the chat.
        activity.findViewById<EditText>(R.id.input_edit_text).setText("What is 3+4?")
        idleUntil(2) { false }
        activity.findViewById<View>(R.id.action_button).performClick()
        // With no free uses left, send goes to the html_banner destination.
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.html_banner }
        assertEquals(R.id.html_banner, activity.navController.currentDestination?.id)
        // Back pops the paywall and returns to the chat.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil(5) { false }
        assertEquals(R.id.eduGeniusChatFragment, activity.navController.currentDestination?.id)
        val items = (list().adapter as EduGeniusChatAdapter).currentList
        // The question was never added as a user message, and neither the answers nor the counter
        // went past 3.
        assertTrue(items.toString(), items.filterIsInstance<ChatItem.UserMessage>().none { it.text == "What is 3+4?" })
        assertEquals(3, answers().size)
        assertEquals(3, used())
    }
}
