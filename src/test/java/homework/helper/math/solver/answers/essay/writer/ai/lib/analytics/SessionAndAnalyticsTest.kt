/*
 * Verifies two things about app start. An analytics event must reach both the Amplitude client and
 * Firebase Analytics, and each launch of MainActivity must raise the stored launch count by
 * exactly one. Firebase calls are observed through a Robolectric shadow registered in @Config,
 * which records each event name in a shared list and still calls the real method. Amplitude events
 * are caught by a destination plugin added to the tracker's client. Launch counting reads the
 * LaunchCount key from the user settings repository before and after each activity start.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.analytics

import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import android.os.Bundle
import app.analytics5.AmplitudeTracker
import app.chat.AnalyticsEvent
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.DestinationPlugin
import com.google.firebase.analytics.FirebaseAnalytics
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.get
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionAndAnalyticsTest.ShadowFirebaseAnalytics::class])
class SessionAndAnalyticsTest {

    /** Under Robolectric Firebase Analytics reaches no measurement service: this notes each logged name and passes the call on. */
    @Implements(value = FirebaseAnalytics::class, isInAndroidSdk = false)
    class ShadowFirebaseAnalytics {
        /**
         * Robolectric injects the FirebaseAnalytics instance being shadowed, which reflector needs
         * in order to call its real method.
         */
        @RealObject lateinit var real: FirebaseAnalytics

        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            logged += name
            // @Direct calls the original implementation and skips this shadow, so the call is
            // passed on without coming back into this logEvent.
            reflector(Real::class.java, real).logEvent(name, params)
        }

        @ForType(FirebaseAnalytics::class)
        interface Real { @Direct fun logEvent(name: String, params: Bundle?) }

        /**
         * The list is shared by every instance and every test, and this file never clears it. The
         * assertions therefore check only membership, not counts or order.
         */
        companion object { val logged = mutableListOf<String>() }
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun anEventReachesEveryTrackerOfTheModule() {
        startMainScreen()
        val manager = GlobalContext.get().get<AnalyticsManager>() as QonversionAnalytics
        val amplitude = mutableListOf<String>()
        (manager.findTracker(AnalyticTrackerType.AMPLITUDE) as AmplitudeTracker).client.add(object : DestinationPlugin() {
            override fun track(payload: BaseEvent) = payload.also { amplitude += it.eventType }
        })

        manager.trackEvent(AnalyticsEvent("tap_result"))

        // Amplitude handles events on its own pipeline, so the test polls with a limit of 10. The
        // Firebase check then relies on logEvent having run by the time Amplitude saw the event.
        idleUntil(10) { "tap_result" in amplitude }
        assertTrue("tap_result" in amplitude)
        assertTrue("tap_result" in ShadowFirebaseAnalytics.logged)
    }

    @Test
    fun eachStartRegistersOneSession() {
        val settings = GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>()
        // A missing LaunchCount reads as 0, so the first read also works on a fresh store.
        val launches = { runOnMain { settings.get { it[UserSettingsStorageKeys.LaunchCount] ?: 0 } } }
        runOnMain { GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke() }
        val before = launches()
        // the launcher starts the app, its screen is left with back, and the launcher starts it again
        repeat(2) { start ->
            val app = Robolectric.buildActivity(MainActivity::class.java).setup()
            idleUntil(40) { app.get().navController.currentDestination != null }
            // start is 0 and then 1, so the count must be before+1 after the first launch and
            // before+2 after the second. Counting a start twice, or not at all, fails here.
            assertEquals(before + start + 1, launches())
            // Pausing, stopping and destroying the activity ends it, so the next buildActivity is
            // a fresh launch and not a return to a living activity.
            app.pause().stop().destroy()
        }
    }
}
