/*
 * Drives the math chat screen under Robolectric against the server of the StandInServer class
 * rule. Each test starts the main screen and navigates straight to the chat with
 * MathChatFragmentArgs built from a Prompt and a WolframSolverData task. It then polls the view
 * tree and nav controller with idleUntil until the expected row or destination appears. The first
 * test also records tracked events through an Amplitude destination plugin, then copies the Result
 * pod, expands its steps and leaves by system back. The second spends solve limits above the
 * camera screen so the chat goes to the paywall, and the third waits for a plot image. The
 * free-limit DataStore outlives each test, so tearDown resets it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.math

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import app.analytics5.AmplitudeTracker
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.DestinationPlugin
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import mathchat.MathChatFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The math chat destination, opened from the running MainActivity with a task as WolframSolverData
 * (nothing in the build routes to it yet), shows the stand-in's result pod and, on request, its steps;
 * the solved task is reported with the chat's task type, its number of results and its source; back
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
class MathChatSolveTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    /**
     * Only the first count is reset here; the second count is left as the test left it. The reset
     * goes through Koin's GlobalContext, so it is done before endAppProcess.
     */
    @After
    fun tearDown() {
        // The free-limit store outlives the app in this JVM: the next start begins with its requests unused.
        runOnMain { GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0) }.build() } }
        endAppProcess()
    }

    /** The pod row of [title] in the chat list, once it is laid out. */
    private fun View.podRow(title: String): View? {
        // A match needs both the mathChatPodTitle id and the exact title text. The row returned is
        // the title's direct parent, so the title must sit directly inside the row layout.
        if (this is TextView && id == R.id.mathChatPodTitle && text.toString() == title) return parent as View
        // Depth-first, in child-index order: the first match wins, so of two pods with the same
        // title the earlier one is returned. A leaf view that is not the title gives null.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).podRow(title)?.let { return it }
        return null
    }

    @Test
    fun anArithmeticTaskShowsItsResultPodAndItsSteps() {
        // The order matters: the plugin is added after the app has started, so only events tracked
        // after this point are collected.
        val activity = startMainScreen()
        // Guarded by synchronized here and in the solved lookup, because the plugin's track may
        // append from a thread other than the test's.
        val events = mutableListOf<BaseEvent>()
        val manager = GlobalContext.get().get<AnalyticsManager>() as QonversionAnalytics
        (manager.findTracker(AnalyticTrackerType.AMPLITUDE) as AmplitudeTracker).client.add(object : DestinationPlugin() {
            override fun track(payload: BaseEvent) = payload.also { synchronized(events) { events += it } }
        })
        // The "Algebra" in this prompt matches, lowercased, the task type the solve event is
        // expected to carry.
        val prompt = Prompt("1", "Math", "Algebra", "", null, 0, "#4F7CFF", "")
        // Multiplication first: 3*4 = 12, then 2+12 = 14. That is why the Result pod must read
        // "14" and the steps must contain "12".
        val task = TaskSolverData.WolframSolverData(asciiMath = "2+3*4", mathMl = null, latex = "2+3\\cdot 4")
        activity.navController.navigate(R.id.mathChatFragment, MathChatFragmentArgs(task, prompt).toBundle())

        // This is a lambda, so each poll looks the list up again; the chat's views need not exist
        // yet when navigate returns.
        val list = { activity.findViewById<View>(R.id.recyclerView) }
        idleUntil(20) { list()?.podRow("Result") != null }
        val result = list()?.podRow("Result")
        assertNotNull("no Result pod shown", result)
        assertEquals("14", result!!.findViewById<TextView>(R.id.mathChatPodText).text.toString())
        // Only the first "solve_task" event is checked; any later one is ignored.
        val solved = { synchronized(events) { events.firstOrNull { it.eventType == "solve_task" } } }
        idleUntil(20) { solved() != null }
        val properties = solved()?.eventProperties
        assertEquals("algebra", properties?.get("task type"))
        assertEquals("wolframalpha", properties?.get("math task source"))
        // The count arrives as a String and is parsed before comparing with 0. A missing or
        // non-numeric value makes the chain null, and assertEquals(true, null) fails.
        assertEquals(true, (properties?.get("amount task results") as? String)?.toInt()?.let { it > 0 })

        // The copy button puts the pod's text on the system clipboard. The wait below has a
        // constant-false condition, so it awaits nothing and only gives queued work time before
        // the clipboard is read.
        result.findViewById<View>(R.id.mathChatPodCopy).performClick()
        idleUntil(5) { false }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A missing clip gives the string "null" through Kotlin's toString on a null receiver, so
        // it fails the comparison instead of throwing.
        assertEquals("14", clipboard.primaryClip?.getItemAt(0)?.text.toString())

        result.findViewById<View>(R.id.mathChatPodStepsButton).performClick()
        // The row is found again from the list on every poll, so a row that was rebound while the
        // steps load is still found.
        val steps = { list()?.podRow("Result")?.findViewById<TextView>(R.id.mathChatPodSteps) }
        idleUntil(20) { steps()?.isShown == true }
        // The steps text is the failure message, so a failing run shows what was displayed.
        assertTrue(steps()?.text.toString(), steps()?.isShown == true && steps()!!.text.contains("12"))

        // System back goes through the chat's close flow (a store review first where one is due), which leaves the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        // Only leaving the chat is checked, not which destination follows.
        idleUntil(10) { activity.navController.currentDestination?.id != R.id.mathChatFragment }
        assertTrue(activity.navController.currentDestination?.id != R.id.mathChatFragment)
    }

    @Test
    fun withNoFreeRequestLeftThePaywallsBackReturnsToTheTaskAndTheArrowLeavesTheCameraToo() {
        val activity = startMainScreen()
        // The scan button opens the camera screen; the chat opens above it, with the free requests used up.
        (activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.cameraFragment }
        // Three updateSolveTaskLimits calls on the main thread, done after the camera screen is
        // open and before the chat is opened.
        runOnMain { repeat(3) { GlobalContext.get().get<SubscriptionLimitRepositoryImpl>().updateSolveTaskLimits() } }
        val prompt = Prompt("1", "Math", "Algebra", "", null, 0, "#4F7CFF", "")
        val task = TaskSolverData.WolframSolverData(asciiMath = "2+3", mathMl = null, latex = "2+3")
        activity.navController.navigate(R.id.mathChatFragment, MathChatFragmentArgs(task, prompt).toBundle())
        // The chat never stays open: navigation goes on to the html_banner destination.
        idleUntil(20) { activity.navController.currentDestination?.id == R.id.html_banner }
        assertEquals(R.id.html_banner, activity.navController.currentDestination?.id)

        // Back from the paywall shows the task again, and the paywall stays closed.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil(5) { false }
        assertEquals(R.id.mathChatFragment, activity.navController.currentDestination?.id)
        // The user request row shows the task's asciiMath, "2+3".
        assertEquals("2+3", activity.findViewById<TextView>(R.id.mathChatUserRequest)?.text?.toString())

        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The arrow ends on homeFragment, so the camera screen under the chat is left as well.
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aFunctionOfXShowsItsPlot() {
        val activity = startMainScreen()
        val prompt = Prompt("1", "Math", "Math", "", null, 0, "#4F7CFF", "")
        // This task has the variable x, unlike the arithmetic tasks, and the test expects a plot
        // row for it.
        val task = TaskSolverData.WolframSolverData(asciiMath = "x^2-1", mathMl = null, latex = "x^2-1")
        activity.navController.navigate(R.id.mathChatFragment, MathChatFragmentArgs(task, prompt).toBundle())

        val plot = { activity.findViewById<ImageView>(R.id.mathChatPlot) }
        // The row counts only once its ImageView has a drawable; the view merely existing is not
        // enough.
        idleUntil(20) { plot()?.drawable != null }
        assertNotNull("no plot row shown", plot()?.drawable)
    }
}
