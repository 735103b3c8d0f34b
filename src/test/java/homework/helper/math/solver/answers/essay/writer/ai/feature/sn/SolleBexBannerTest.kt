package homework.helper.math.solver.answers.essay.writer.ai.feature.sn

import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
