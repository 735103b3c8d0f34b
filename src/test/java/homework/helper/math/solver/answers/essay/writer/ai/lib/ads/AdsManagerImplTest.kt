/*
 * Builds AdsManagerImpl directly, not through Koin, with a no-op analytics manager and its own
 * scope. It then runs initialize and showAd in IO coroutines while the test keeps draining the
 * Robolectric main looper. The loops matter because work posted to the main thread only runs when
 * the looper is idled, so awaiting without idling could hang. The scope is cancelled in finally so
 * that coroutines launched on it do not outlive the test.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads

import adsconfig.AdsConfigRepositoryImpl
import analytics.qonversion.AnalyticsManager
import android.app.Activity
import android.os.Looper
import app.ads.model.RewardAdFailure
import app.ads.model.RewardResultType
import app.chat.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import property.UserProperty

/**
 * AppLovin reaches no network here: starting the ads must neither crash nor block, and a show
 * must answer UNAVAILABLE at once instead of showing anything.
 */
@RunWith(RobolectricTestRunner::class)
class AdsManagerImplTest {

    /**
     * Discards every property and event, so the test depends on no analytics backend.
     */
    private val analytics = object : AnalyticsManager {
        override fun trackUserProperty(userProperty: UserProperty) = Unit
        override fun trackEvent(event: AnalyticsEvent) = Unit
    }

    @Test
    fun startsWithoutTheSdkAndShowsNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // SupervisorJob keeps one failed child from cancelling the others, and Default keeps this
        // work off the paused main looper.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val manager = AdsManagerImpl(activity.applicationContext, scope, AdsConfigRepositoryImpl(), analytics)
        try {
            runOnMain {
                val start = async(Dispatchers.IO) { manager.initialize(activity) }
                // The test polls instead of awaiting at once, because any step of initialize that
                // waits on the main thread only advances when idle is called.
                while (!start.isCompleted) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                start.await()
                // 20 rounds of 50 ms give about one second of idling, so callbacks posted after
                // initialize returns settle before readiness is checked.
                repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
                assertFalse(manager.isInterstitialReady())
                for (adUnit in listOf(AdUnit.REWARDED, AdUnit.INTERSTITIAL)) {
                    val shown = async(Dispatchers.IO) { manager.showAd(activity, adUnit) }
                    while (!shown.isCompleted) {
                        shadowOf(Looper.getMainLooper()).idle()
                        Thread.sleep(20)
                    }
                    // Both the rewarded and the interstitial unit must come back as the
                    // UNAVAILABLE failure, and the loop only ends once each show has completed.
                    assertEquals(RewardAdFailure(RewardResultType.UNAVAILABLE), shown.await())
                }
                val banner = manager.createBannerAd()
                assertEquals("banner_ad_view", banner.maxAdView.tag)
                // The second call must reuse the view the first call made, which isAdViewCached
                // reports.
                assertEquals(true, manager.createBannerAd().isAdViewCached)
            }
        } finally {
            scope.cancel()
        }
    }
}
