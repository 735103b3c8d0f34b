/*
 * Adds CalculatorFragment to the live navigation graph at run time, then drives its page's
 * JavaScript interface directly. The first show-steps call must reach the EduGenius chat and
 * receive the server's answer. Once the solve-task limit is used up, the same call must open the
 * HTML banner instead. StandInServer runs once for the whole class, and tearDown gives the free
 * limits back before ending the process.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator

import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.CalculatorFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.CalculatorUrl
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorInterface
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorView
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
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
import screen.EduGeniusChatAdapter

/**
 * Nothing in the app routes to the calculator, so it is shown on MainActivity's navigation host as a
 * destination, with MainActivity as its NavigationHost: the page's "show steps" opens the EduGenius
 * chat with the expression, which the server stand-in answers; with the free requests used up it
 * opens the limits paywall instead.
 */
@RunWith(RobolectricTestRunner::class)
class CalculatorScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    /**
     * The reset runs before endAppProcess because it needs Koin's instances.
     */
    @After
    fun tearDown() {
        // The free-limit store outlives the app in this JVM: the used-up limit is given back.
        runOnMain { GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() } }
        endAppProcess()
    }

    @Test
    fun showStepsOpensTheChatWithTheExpressionAndThePaywallOnceTheFreeRequestsAreUsed() {
        val activity = startMainScreen()
        val nav = activity.navController
        // A fragment destination built by the graph's own FragmentNavigator, given a freshly
        // generated id so it cannot clash with an existing destination.
        val calculator = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            .apply { id = View.generateViewId(); setClassName(CalculatorFragment::class.java.name) }
        // Added to the root graph, so navigating by this id works from wherever the controller
        // currently is.
        nav.graph.addDestination(calculator)
        fun openCalculator(): CalculatorInterface {
            nav.navigate(calculator.id)
            // The calculator view exists only after the navigation has been carried out.
            idleUntil(10) { activity.findViewById<CalculatorView>(R.id.calculatorView) != null }
            val page = shadowOf(activity.findViewById<CalculatorView>(R.id.calculatorView))
            // The page must have started loading CalculatorUrl, possibly with more text after it.
            assertTrue(page.lastLoadedUrl.startsWith(CalculatorUrl))
            // Each call navigates to the calculator anew and returns the interface registered on
            // that web view.
            return page.getJavascriptInterface("AndroidInterface") as CalculatorInterface
        }

        // Calls the interface the way the page's show-steps button would, passing the expression
        // text.
        openCalculator().processResultDetails("2+3*4")
        // Reads the bot answers from the chat adapter's current list; the list is empty while the
        // chat view or its adapter is absent.
        val answers = {
            (activity.findViewById<RecyclerView>(R.id.chat_recycler)?.adapter as? EduGeniusChatAdapter)
                ?.currentList?.filterIsInstance<ChatItem.BotAnswer>()?.map { it.text }.orEmpty()
        }
        idleUntil(30) { answers().isNotEmpty() }
        assertEquals(R.id.eduGeniusChatFragment, nav.currentDestination?.id)
        // The answer ends with the expression between dollar signs and its result: 2+3*4 = 14,
        // with multiplication done first.
        assertTrue(answers().single(), answers().single().endsWith("You asked: \"\$2+3*4\$\"\n2+3*4 = 14"))

        val limits = GlobalContext.get().get<SubscriptionLimitRepositoryImpl>()
        // Uses up the solve-task limits one at a time until none is left, all on the main thread.
        runOnMain { while (limits.isSolveTaskAvailable()) limits.updateSolveTaskLimits() }
        // The same path again, now with no limit left.
        openCalculator().processResultDetails("5*5")
        // The paywall (sn_banner) hands the Limits placement on to the HTML banner.
        idleUntil(10) { nav.currentDestination?.id == R.id.html_banner }
        assertEquals(R.id.html_banner, nav.currentDestination?.id)
    }
}
