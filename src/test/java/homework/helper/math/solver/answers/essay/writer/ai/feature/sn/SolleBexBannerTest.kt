/*
 * Tests the banner engine the app embeds, with a ClassRule that starts BannerConfigStub and points
 * the sollebex.* system properties at it for the whole class, restoring them afterwards. The first
 * test opens the pro plate and waits for the country banner's page in the banner fragment's
 * WebView. It then plays the page's side through the JavaScript bridge and callback URLs, checking
 * the injected products, the tracked event, that a purchase callback alone grants no subscription,
 * and close. The second test swaps in PageLoadingWebView so that pages are really fetched over
 * HTTP. That lets the precache worker mark both banner pages.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn

import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.calls
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import app.analytics5.AmplitudeTracker
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.DestinationPlugin
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.navController
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import subscription.hasActiveSubscription
import webview.bridge.JsInjectBridge
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.net.HttpURLConnection
import java.net.URL
import storage.getPrecachedBannerStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import sollebex.SolleBexHolder
import standin.configserver.BannerConfigStub

/** Runs the banner SDK's stand-in and points the app's sollebex.* settings at it. */
class BannerConfigStandIn : ExternalResource() {
    /**
     * The stub is created together with the rule but listens only between before and after.
     */
    val server = BannerConfigStub()
    lateinit var base: String
    /**
     * Holds each key's previous value, or null where it was unset, so that after can restore the
     * properties exactly.
     */
    private val before = mutableMapOf<String, String?>()

    override fun before() {
        // start(0) lets the system choose a free port; the returned port forms the base that the
        // tests' expected URLs use.
        base = "http://127.0.0.1:${server.start(0)}"
        // System.setProperty returns the prior value, which is kept as the override takes effect.
        BannerConfigStub.urls(base).forEach { (key, url) -> before[key] = System.setProperty(key, url) }
    }

    override fun after() {
        server.stop()
        // A key that had no value is cleared rather than set, since System.setProperty rejects a
        // null value.
        before.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }
}

/** A web view that fetches the page it loads, as a device's does, and reports a page that loaded to its client. */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        // The body is read in full before the code is compared, and disconnect runs even if the
        // read throws. Only a 200 reports a finished load to the WebViewClient.
        if (connection.run { try { responseCode.also { inputStream.readBytes() } } finally { disconnect() } } == 200) {
            performSuccessfulPageLoadClientCallbacks()
        }
        // The shadow's own loadUrl still records the URL whatever the response was.
        super.loadUrl(url)
    }
}

@RunWith(RobolectricTestRunner::class)
class SolleBexBannerTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = BannerConfigStandIn()
    }

    @After
    fun tearDown() = endAppProcess()

    /**
     * The banner fragment is found by tag under the nav host's last fragment. Its root view is
     * taken as the WebView, and as? yields null while the view is missing or of another type.
     */
    private fun MainActivity.bannerPage(): WebView? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.lastOrNull()
            ?.childFragmentManager?.findFragmentByTag("SnBannerFragment")?.view as? WebView

    @Test
    fun theProPlateShowsTheEnginesBannerForTheUsersCountryWithTheInjectedProducts() {
        val activity = startMainScreen()
        // The !! fails the test if the holder has no instance; the click waits until configEngine
        // is set.
        idleUntil(20) { SolleBexHolder.instance!!.core.configEngine != null }
        activity.findViewById<View>(R.id.proButton).performClick()
        // The stand-in places a loopback client in the US; the config has a US banner beside the default one.
        val url = "${standIn.base}/banners/pro_us.html"
        idleUntil(20) { activity.bannerPage()?.let { shadowOf(it).lastLoadedUrl } == url }
        val page = activity.bannerPage()!!
        assertEquals(url, shadowOf(page).lastLoadedUrl)

        // The page has loaded and hands over its product list; the app injects it back, then starts the page.
        shadowOf(page).webViewClient.onPageFinished(page, url)
        idleUntil(5) { shadowOf(page).lastLoadedUrl.startsWith("javascript:InjectDataInterface") }
        val bridge = shadowOf(page).getJavascriptInterface("InjectDataInterface") as JsInjectBridge
        // onInjectData is called from another thread, as a JavaScript interface is called, and
        // join waits for the call to return before the checks.
        Thread { bridge.onInjectData("""{"subscriptions":{"math.solver.android.sub.1y_20":{"duration":1}},"inapps":{}}""") }.apply { start(); join() }
        idleUntil(10) { shadowOf(page).lastLoadedUrl == "javascript:startPlayback(false);" }
        // The view model is scoped to the banner fragment, so this is the fragment's own instance.
        // Its replay cache holds the commands sent to the page, and single requires exactly one
        // injectdata command.
        val model = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
            .childFragmentManager.findFragmentByTag("SnBannerFragment")!!)[HtmlBannerWebViewViewModel::class.java]
        val injected = model.commandFlowWrapper.replayCache.map { it.command.url }.single { it.startsWith("javascript:injectdata = ") }
        assertTrue(injected, injected.contains("math.solver.android.sub.1y_20"))

        // The page's statistic callback goes to the trackers with its banner.
        val events = mutableListOf<BaseEvent>()
        // A DestinationPlugin on the tracker's client records events as they are tracked. The list
        // is locked on both sides because the plugin may be called from another thread.
        val analytics = GlobalContext.get().get<AnalyticsManager>() as QonversionAnalytics
        (analytics.findTracker(AnalyticTrackerType.AMPLITUDE) as AmplitudeTracker).client.add(object : DestinationPlugin() {
            override fun track(payload: BaseEvent) = payload.also { synchronized(events) { events += it } }
        })
        page.calls("callback://statistic?event_name=show_banner&banner_id=pro_us")
        val shown = { synchronized(events) { events.firstOrNull { it.eventType == "show_banner" } } }
        idleUntil(10) { shown() != null }
        assertEquals("pro_us", shown()?.eventProperties?.get("banner_id"))

        // A purchase callback alone, even after a fixed wait, must leave the billing repository
        // without an active subscription.
        page.calls("callback://purchase/math.solver.android.sub.1y_20?banner_id=pro_us")
        idleUntil(3) { false }
        assertFalse(GlobalContext.get().get<BillingRepositoryImpl>().hasActiveSubscription())
        page.calls("callback://close")
        // The close callback must bring navigation back to the home destination.
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
    }

    @Test
    @Config(shadows = [PageLoadingWebView::class])
    fun theWorkerPrecachesTheBannerPagesOfTheLoadedConfig() {
        startMainScreen()
        val app = RuntimeEnvironment.getApplication()
        // The lambda queries the unique work again on each poll, and the list holds one state per
        // enqueued request.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("PrecacheBannerWebViewWorker").get().map { it.state } }
        // The wait ends only when exactly one request exists and it has succeeded.
        idleUntil(40) { work() == listOf(WorkInfo.State.SUCCEEDED) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work())
        // The config's two banner pages, fetched from the stand-in, are marked precached.
        val pages = listOf("pro_us", "pro").associate { "${standIn.base}/banners/$it.html" to true }
        assertEquals(pages, app.getPrecachedBannerStore().statuses)
    }
}
