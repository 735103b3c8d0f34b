/*
 * One long scenario over a fresh install. The first-run destination shows first, and closing it
 * leads home. The pro button then opens the HTML banner for the FreeRequestCounter placement, and
 * the page gets its product data back filled in. The terms link opens outside the app, and a
 * purchase callback leaves the user unpaid with the banner still shown until it is closed. The
 * steps share one activity and must run in this order.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import android.os.Looper
import android.view.View
import app.htmlwebview.ui.WebViewDataBridge
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import subscription.hasActiveSubscription

@RunWith(RobolectricTestRunner::class)
class SnBannerPaywallTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun onboardingLeadsHomeAndTheProPlateOpensThePaywallWhosePurchaseStaysUnpaid() {
        // A fresh install: DataStore keeps one settings store per process, and this JVM ran earlier tests.
        val delegate = Class.forName("app.datastore.proto.UserSettingsDataStoresKt")
            .getDeclaredField("userSettingsDataStore\$delegate").apply { isAccessible = true }.get(null)
        // Clearing the delegate's INSTANCE makes the next access build the store anew. Without
        // this, flags stored by earlier tests in this JVM would skip the first-run screen.
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        // Only the balloon is marked shown, not the onboarding, so the start stops at the
        // first-run destination asserted next.
        runOnMain { GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke() }
        val activity = startMainActivity { it.navController.currentDestination != null }
        assertEquals(R.id.customchart_charttype_title, activity.navController.currentDestination?.id)

        activity.page.calls("callback://close")
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)

        activity.findViewById<View>(R.id.proButton).performClick()
        idleUntil(20) { activity.navController.currentDestination?.id == R.id.html_banner }
        // The first argument is the failure message, which prints the current destination's name.
        assertEquals(activity.navController.currentDestination?.displayName, R.id.html_banner, activity.navController.currentDestination?.id)
        // The banner must have been opened with the FreeRequestCounter placement in its arguments.
        assertTrue(navFragment(activity).requireArguments().getParcelable<HtmlRouterPlacement>("placement") is HtmlRouterPlacement.FreeRequestCounter)
        assertTrue(shadowOf(activity.page).lastLoadedUrl.contains("/assets/banners/019/index.html"))

        // The page has loaded and hands over its product list; the app injects it back, filled.
        shadowOf(activity.page).webViewClient.onPageFinished(activity.page, shadowOf(activity.page).lastLoadedUrl)
        // Runs the main-thread work that onPageFinished queued, before the bridge is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        // The object registered under WebViewDataInterface. The cast fails if an object of another
        // type was registered.
        val bridge = shadowOf(activity.page).getJavascriptInterface("WebViewDataInterface") as WebViewDataBridge
        // A page calls its JavaScript interface on the web view's own thread, not the main one.
        Thread { bridge.onInjectData("""{"subscriptions":{"math.solver.android.sub.gr1.1y_40":{},"math.solver.android.sub.1y_20":{}},"inapps":{}}""") }
            .apply { start(); join() }
        // The playback load is the sign that the app has finished answering the injected data.
        idleUntil(10) { shadowOf(activity.page).lastLoadedUrl == "javascript:startPlayback(false);" }
        // The page's script gets the data in one "javascript:injectdata = {...}" load, logged as it goes.
        val injected = ShadowLog.getLogsForTag("Solvo").map { it.msg }.last { it.startsWith("Data updated") }
        // Both product ids sent in must appear in the data the app injected back.
        assertTrue(injected.contains("math.solver.android.sub.gr1.1y_40") && injected.contains("math.solver.android.sub.1y_20"))

        activity.page.calls("callback://show_terms")
        // The terms callback starts an outside activity, whose data string is then checked.
        idleUntil(5) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://company.example/app_android/terms/", shadowOf(activity).nextStartedActivity.dataString)

        activity.page.calls("callback://purchase/math.solver.android.sub.1y_20?banner_id=019")
        // A condition that never holds makes idleUntil simply run the looper for three seconds,
        // giving the purchase flow time to act.
        idleUntil(3) { false }
        // No billing service is registered in this test, so the subscription check stays false.
        assertFalse(GlobalContext.get().get<BillingRepositoryImpl>().hasActiveSubscription())
        // A purchase that did not go through keeps the paywall open.
        assertEquals(R.id.html_banner, activity.navController.currentDestination?.id)

        activity.page.calls("callback://close")
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }
}
