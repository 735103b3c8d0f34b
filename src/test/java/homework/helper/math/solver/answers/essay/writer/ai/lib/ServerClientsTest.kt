/*
 * Exercises four network clients resolved from Koin against the StandInServer class rule, which
 * stays up for the whole class while endAppProcess runs after each test. Each test calls a client
 * on the main thread through runOnMain and unwraps its Result. It then checks either the returned
 * data or, for likes and uploads, what the server hands back over a plain GET. The last test swaps
 * the Koin OkHttpClient and the proxy.server.url property so the call goes to a closed port, and
 * it restores the property afterwards.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib

import android.net.Uri
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.client.impl.ServerFilesClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframClient
import java.io.File
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import java.net.ServerSocket
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.net.HttpURLConnection
import java.net.URL
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import org.junit.ClassRule
import standin.proxyserver.ProxyServerStub
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The app's OCR, Wolfram, like-event and file-upload clients, as Koin wires them, against the
 * server stand-in: each answer is computed from what the client sent.
 */
@RunWith(RobolectricTestRunner::class)
class ServerClientsTest {

    companion object {
        /**
         * This is a class rule, so one server serves every test in the class and its baseUrl
         * exists before any client is called.
         */
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    /**
     * Resolves by reified type from the global Koin container, so each call gets whatever the
     * current modules bind, including overrides added with loadKoinModules.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** A PNG showing "12 + 30" (made with java.awt; tesseract reads it back). */
    private fun pngFile(): File = File.createTempFile("ocr", ".png").apply {
        // Copies the bundled resource to a temp file because the clients take a File or a Uri. The
        // !! fails at once if the resource is missing from the test classpath.
        writeBytes(ServerClientsTest::class.java.getResourceAsStream("ocr-12-plus-30.png")!!.readBytes())
        deleteOnExit()
    }

    private fun httpGet(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        // The direct reads send the header named by ProxyServerStub.AUTH_HEADER with a fixed test
        // value.
        connection.setRequestProperty(ProxyServerStub.AUTH_HEADER, "test")
        return connection.inputStream.use { it.readBytes() }
    }

    @Test
    fun ocrOfAnImageGivesItsTextAndMarksItMath() {
        val result = runOnMain { koin<MathpixClientImpl>().performMathpixOcr(pngFile()) }.getOrThrow()

        assertEquals("12 + 30", result.text.trim())
        assertTrue(result.isMath)
        assertTrue(result.isValid())
    }

    @Test
    fun wolframSolvesArithmeticAndGivesItsSteps() {
        val client = koin<WolframClient>()
        val input = "2+3*4"

        val solution = runOnMain {
            client.appendInput(input)
            // appendInput comes first so that getLastInput below returns this same expression for
            // the step-by-step request.
            client.getSolution(input)
        }.getOrThrow()
        // single fails if no pod, or more than one, is titled Result. 2+3*4 gives 14 because
        // multiplication binds first: 3*4 = 12, then 12 + 2 = 14.
        val result = solution.podSolutions.single { it.title == "Result" }
        assertEquals("14", result.text)

        val steps = runOnMain {
            client.getStepSolution(result.stepSolution.inputStepByStep!!, client.getLastInput())
        }.getOrThrow()
        // The steps must mention 12, the product 3*4 that is worked out before the addition. The
        // step list itself is the failure message.
        assertTrue(steps.toString(), steps.any { it.contains("12") })
    }

    @Test
    fun aLikeIsRecordedByTheServer() {
        runOnMain { koin<ProxyEventClient>().likeSolution("What is 2+3?", "solution-7") }.getOrThrow()

        // Reads back what the server recorded at events/like as JSON text, to check that the
        // client sent both the solution id and the event name.
        val recorded = String(httpGet(standIn.baseUrl + "events/like"))
        assertTrue(recorded, recorded.contains("\"solutionId\":\"solution-7\""))
        assertTrue(recorded, recorded.contains("\"event\":\"like\""))
    }

    @Test
    fun anUploadedFileIsServedBackFromItsAccessUrl() {
        val file = pngFile()

        val response = runOnMain { koin<ServerFilesClientImpl>().uploadFile(Uri.fromFile(file), "png") }.getOrThrow()

        // The bytes served at accessUrl must equal the uploaded file byte for byte, so the upload
        // carried the whole file.
        assertArrayEquals(file.readBytes(), httpGet(response.accessUrl))
    }

    @Test
    fun aCallRefusedBeforeItsCallerSuspendsIsTheNoInternetError() {
        // OkHttp runs the call on the caller's thread here, so the refusal comes back before the caller suspends.
        val onTheCallersThread = object : AbstractExecutorService() {
            // Dispatcher passes async calls to execute. Running them inline makes the connection
            // failure surface inside enqueue on the calling thread.
            override fun execute(command: Runnable) = command.run()
            override fun shutdown() = Unit
            override fun shutdownNow() = mutableListOf<Runnable>()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
        }
        val client = koin<OkHttpClient>().newBuilder().dispatcher(Dispatcher(onTheCallersThread)).build()
        // Rebinding OkHttpClient in Koin makes clients resolved after this point use the inline
        // dispatcher. This has to come before the koin call below.
        loadKoinModules(module { single<OkHttpClient> { client } })
        // ServerSocket(0) takes a free port and closes it at once, so the URL points at a port
        // where nothing listens and the connection is refused.
        System.setProperty("proxy.server.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            val result = runOnMain { koin<MathpixClientImpl>().performMathpixOcr(pngFile()) }
            assertTrue("$result", result.exceptionOrNull() is SolvoApiException.NoInternetConnectionException)
        } finally {
            // Restores the StandInServer address so that later tests in the class reach the server
            // again.
            System.setProperty("proxy.server.url", standIn.baseUrl)
        }
    }
}
