package homework.helper.math.solver.answers.essay.writer.ai.feature.sn

import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import android.webkit.WebView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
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
    val server = BannerConfigStub()
    lateinit var base: String

    override fun before() {
        base = "http://127.0.0.1:${server.start(0)}"
        BannerConfigStub.urls(base).forEach { (key, url) -> System.setProperty(key, url) }
    }

    override fun after() {
        server.stop()
        BannerConfigStub.urls(base).keys.forEach { System.clearProperty(it) }
    }
}

/** A web view that fetches the page it loads, as a device's does, and reports a page that loaded to its client. */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (connection.run { try { responseCode.also { inputStream.readBytes() } } finally { disconnect() } } == 200) {
            performSuccessfulPageLoadClientCallbacks()
        }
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

    @Test
    fun theEngineStartedWithTheAppPicksTheBannerOfTheUsersCountry() {
        startMainScreen()
        val core = SolleBexHolder.instance!!.core
        idleUntil(20) { core.configEngine != null }
        // The stand-in places a loopback client in the US; the config has a US banner beside the default one.
        assertEquals("${standIn.base}/banners/pro_us.html", runBlocking { core.configEngine!!.process("request_counter") })
    }

    @Test
    @Config(shadows = [PageLoadingWebView::class])
    fun theWorkerPrecachesTheBannerPagesOfTheLoadedConfig() {
        startMainScreen()
        val app = RuntimeEnvironment.getApplication()
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("PrecacheBannerWebViewWorker").get().map { it.state } }
        idleUntil(40) { work() == listOf(WorkInfo.State.SUCCEEDED) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work())
        // The config's two banner pages, fetched from the stand-in, are marked precached.
        val pages = listOf("pro_us", "pro").associate { "${standIn.base}/banners/$it.html" to true }
        assertEquals(pages, app.getPrecachedBannerStore().statuses)
    }
}
