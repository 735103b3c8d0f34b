/*
 * Checks the rating prompt that follows a calculator result while MainActivity runs under
 * Robolectric. startCalculator first seeds the settings and review-limit stores and binds
 * ReviewManager to FakeReviewManager, and only then starts the activity. It then mounts Host,
 * which embeds CalculatorFragment in the activity's content frame. Each test passes results to the
 * JavaScript interface object the calculator view registered. Each test then watches the fragment
 * manager for the tagged RateDialogFragment, and the stores for the placement count and the
 * isInAppReviewEnabled flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.CalculatorFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.NavigationHost
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.Navigator
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation.RateDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorInterface
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorView
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A finished calculation asks for a rating through the app's rate manager: the rate dialog shows on
 * the running MainActivity; "rate" clears the once-per-version flag and runs the Play review flow
 * (the library's FakeReviewManager stands in for the Play Store service), which stores the count;
 * the next calculation asks no more. "Not now" closes it and counts the placement, so the next
 * calculation follows the stored limit.
 */
@RunWith(RobolectricTestRunner::class)
class CalculatorRateDialogTest {

    /**
     * Host is the NavigationHost parent of CalculatorFragment. Its Navigator ignores both back and
     * forward calls, so a result moves nowhere.
     */
    internal class Host : Fragment(), NavigationHost {
        /**
         * A fragment transaction adds a child to a container by view id, so the frame gets a
         * generated id.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }

        /**
         * commitNow adds the calculator synchronously, so the child's view is created within this
         * call.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            childFragmentManager.beginTransaction().add(view.id, CalculatorFragment()).commitNow()
        }

        override fun getNavigator(): Navigator = object : Navigator {
            override fun back() = Unit
            override fun forward(taskInput: TaskInput) = Unit
        }
    }

    @After
    fun tearDown() = endAppProcess()

    /** The calculator on the running MainActivity, asking for a rating as on a fresh install. */
    private fun startCalculator(): Pair<MainActivity, CalculatorInterface> {
        val koin = GlobalContext.get()
        // The definition loaded here replaces the app's ReviewManager binding, so the review flow
        // runs against FakeReviewManager. get() supplies its Context.
        loadKoinModules(module { single<ReviewManager> { FakeReviewManager(get()) } })
        runOnMain {
            // Both keys are written in one update, on the main thread, before startMainActivity,
            // so the app's first reads already see them.
            koin.get<UserSettingsDataStoreRepositoryImpl>().update {
                it[UserSettingsStorageKeys.HasShownOnboarding] = true
                it[UserSettingsStorageKeys.IsNeedRatingDialog] = true
            }
            // The stores outlive an app start in this JVM: the placement starts unasked.
            koin.get<ReviewLimitsDataStoreRepositoryImpl>().setAboveSolvingTaskLimit(0)
            // The main screen's pro-info balloon fails here (the tree's com.skydoves.balloon copy
            // against the served Balloon): mark it shown so the main screen does not open it.
            SetProInfoBalloonShownUseCaseImpl(koin.get())()
        }
        // The activity counts as started once its NavController has a current destination, that
        // is, once its graph is set.
        val activity = startMainActivity { it.navController.currentDestination != null }

        val host = Host()
        // android.R.id.content is the activity's root content frame, and the host is added after
        // whatever it already holds.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // CalculatorView is inflated by the child fragment, so the lookup waits until that view
        // exists.
        idleUntil(10) { host.view?.findViewById<CalculatorView>(R.id.calculatorView) != null }
        val calculatorView = host.requireView().findViewById<CalculatorView>(R.id.calculatorView)
        // shadowOf reads, from Robolectric's WebView shadow, the object the view registered under
        // "AndroidInterface". Calling receiveResult on it passes a result without running any page
        // script.
        return activity to (shadowOf(calculatorView).getJavascriptInterface("AndroidInterface") as CalculatorInterface)
    }

    @Test
    fun aFinishedCalculationShowsTheRateDialogAndRateRunsTheReviewFlowOncePerVersion() {
        val koin = GlobalContext.get()
        val settings = koin.get<UserSettingsDataStoreRepositoryImpl>()
        val (activity, bridge) = startCalculator()

        // The dialog is looked up by tag on every call, since it is added and removed. The
        // nullable cast turns an absent dialog into null.
        fun rateDialog() = activity.supportFragmentManager.findFragmentByTag("RateDialogFragment") as RateDialogFragment?

        bridge.receiveResult("14")
        // The dialog counts as shown only once its view has been created; finding the fragment
        // alone is not enough.
        idleUntil(10) { rateDialog()?.view != null }
        val dialog = rateDialog()
        assertNotNull(dialog)

        // Rate is clicked on the dialog's own view, and the placement count starts at the 0 set in
        // startCalculator.
        dialog!!.requireView().findViewById<View>(R.id.rate_button).performClick()
        val limits = koin.get<ReviewLimitsDataStoreRepositoryImpl>()
        // The flag's write (on IO) and the review flow's count run side by side: both are waited for.
        idleUntil(10) { runOnMain { limits.getAboveSolvingTaskLimit() == 1 && !settings.read { isInAppReviewEnabled } } }

        assertNull(rateDialog())
        assertEquals(1, runOnMain { limits.getAboveSolvingTaskLimit() })
        assertFalse(runOnMain { settings.read { isInAppReviewEnabled } })

        bridge.receiveResult("15")
        // With the flag cleared, a second result must not bring the dialog back. The short wait
        // gives the dialog time to appear if it were going to, and the next line checks that it
        // did not.
        idleUntil(2) { rateDialog() != null }
        assertNull(rateDialog())
    }

    @Test
    fun notNowClosesTheDialogAndTheNextCalculationFollowsThePlacementLimit() {
        val koin = GlobalContext.get()
        val (activity, bridge) = startCalculator()
        fun rateDialog() = activity.supportFragmentManager.findFragmentByTag("RateDialogFragment") as RateDialogFragment?

        bridge.receiveResult("14")
        idleUntil(10) { rateDialog()?.view != null }
        // Not now is clicked once the dialog's view exists. Unlike rate, it must leave
        // isInAppReviewEnabled true.
        rateDialog()!!.requireView().findViewById<View>(R.id.rate_not_now_button).performClick()
        val limits = koin.get<ReviewLimitsDataStoreRepositoryImpl>()
        // The dialog's removal and the count's write need not finish together, so the wait holds
        // until both are seen.
        idleUntil(10) { rateDialog() == null && runOnMain { limits.getAboveSolvingTaskLimit() } == 1 }

        assertNull(rateDialog())
        assertEquals(1, runOnMain { limits.getAboveSolvingTaskLimit() })
        assertTrue(runOnMain { koin.get<UserSettingsDataStoreRepositoryImpl>().read { isInAppReviewEnabled } })

        // The placement's limit (Remote Config default 1) is reached: the next result asks no more.
        bridge.receiveResult("15")
        // The short wait is the window in which a dialog would show; the next line checks that
        // none did.
        idleUntil(2) { rateDialog() != null }
        assertNull(rateDialog())
    }
}
