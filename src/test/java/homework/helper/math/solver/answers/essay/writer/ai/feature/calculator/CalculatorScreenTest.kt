package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.CalculatorFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.CalculatorUrl
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.NavigationHost
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.Navigator
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorInterface
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorView
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import router.ChatRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Nothing in the app routes to the calculator, so it runs here in a parent fragment that is its
 * NavigationHost, with the app's Koin: the page's "show steps" call reaches the navigator as a task;
 * with the free requests used up it asks for the limits paywall instead.
 */
@RunWith(RobolectricTestRunner::class)
class CalculatorScreenTest {

    internal class Host : Fragment(), NavigationHost {
        val forwarded = mutableListOf<TaskInput>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            childFragmentManager.beginTransaction().add(view.id, CalculatorFragment()).commitNow()
        }

        override fun getNavigator(): Navigator = object : Navigator {
            override fun back() = Unit
            override fun forward(taskInput: TaskInput) {
                forwarded += taskInput
            }
        }
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun showStepsOnThePageSendsTheExpressionOnAsAChatTask() {
        val page = RuntimeEnvironment.getApplication().assets.open("Calculator/index.html").bufferedReader().readText()
        assertTrue(page.contains("app.processResultDetails(display.value)"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        idleUntil(10) { host.view?.findViewById<CalculatorView>(homework.helper.math.solver.answers.essay.writer.ai.R.id.calculatorView) != null }

        val calculatorView = host.requireView().findViewById<CalculatorView>(homework.helper.math.solver.answers.essay.writer.ai.R.id.calculatorView)
        assertTrue(shadowOf(calculatorView).lastLoadedUrl.startsWith(CalculatorUrl))

        val bridge = shadowOf(calculatorView).getJavascriptInterface("AndroidInterface") as CalculatorInterface
        bridge.processResultDetails("2+3*4")
        idleUntil(10) { host.forwarded.isNotEmpty() }

        assertEquals("2+3*4", calculatorView.mathInput)
        assertEquals("\$2+3*4\$", host.forwarded.single().text)
        assertEquals(100, host.forwarded.single().promptId)

        // With the free requests used up "show steps" asks for the limits paywall instead.
        val limits = GlobalContext.get().get<SubscriptionLimitRepositoryImpl>()
        runBlocking { while (limits.isSolveTaskAvailable()) limits.updateSolveTaskLimits() }
        val paywalls = mutableListOf<String>()
        loadKoinModules(module {
            single<ChatRouter> {
                object : ChatRouter {
                    override fun openLimitsPaywall(fragment: Fragment, placement: HtmlRouterPlacement) {
                        paywalls += placement.name
                    }
                    override fun openDislikeOptions(fragment: Fragment, solutionId: String, taskType: String) = Unit
                }
            }
        })
        bridge.processResultDetails("5*5")
        idleUntil(10) { paywalls.isNotEmpty() }
        runBlocking { GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0) }.build() } }
        assertEquals(listOf("solve_another_task"), paywalls)
        assertEquals(1, host.forwarded.size)
    }
}
