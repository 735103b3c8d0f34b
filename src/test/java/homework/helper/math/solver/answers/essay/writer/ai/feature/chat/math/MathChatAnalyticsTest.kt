package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.math

import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import app.analytics5.AmplitudeTracker
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.DestinationPlugin
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.task.TaskSolverData
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import mathchat.MathChatFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** A solved math task is reported with the chat's task type, its number of results and its source. */
@RunWith(RobolectricTestRunner::class)
class MathChatAnalyticsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun aSolvedTaskIsTrackedWithItsTypeAndResults() {
        val activity = startMainScreen()
        val events = mutableListOf<BaseEvent>()
        val manager = GlobalContext.get().get<AnalyticsManager>() as QonversionAnalytics
        (manager.findTracker(AnalyticTrackerType.AMPLITUDE) as AmplitudeTracker).client.add(object : DestinationPlugin() {
            override fun track(payload: BaseEvent) = payload.also { synchronized(events) { events += it } }
        })
        val prompt = Prompt("1", "Math", "Algebra", "", null, 0, "#4F7CFF", "")
        val task = TaskSolverData.WolframSolverData(asciiMath = "2+3*4", mathMl = null, latex = "2+3\\cdot 4")
        activity.navController.navigate(R.id.mathChatFragment, MathChatFragmentArgs(task, prompt).toBundle())

        val solved = { synchronized(events) { events.firstOrNull { it.eventType == "solve_task" } } }
        idleUntil(20) { solved() != null }
        val properties = solved()?.eventProperties
        assertEquals("algebra", properties?.get("task type"))
        assertEquals("wolframalpha", properties?.get("math task source"))
        assertEquals(true, (properties?.get("amount task results") as? String)?.toInt()?.let { it > 0 })
    }
}
