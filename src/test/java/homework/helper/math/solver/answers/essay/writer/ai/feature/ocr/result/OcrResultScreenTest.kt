/*
 * Runs recognition of a bundled printed-text image under Robolectric, from the temp file through
 * to the OCR result screen. The image goes through the camera's OCR use case, which is built
 * around the Koin-registered client. The text it returns is wrapped as a non-math task and passed
 * to the OCR result destination by navigation. The class rule's StandInServer runs for the whole
 * class, and endAppProcess ends the app after each test.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result

import androidx.core.os.bundleOf
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ImageOcrByMathpixUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import java.io.File
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A picture of printed text goes through the camera's OCR use case to the server stand-in; the
 * task it gives opens the OCR result screen, which shows the recognised text.
 */
@RunWith(RobolectricTestRunner::class)
class OcrResultScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun recognisedPrintedTextIsShownOnTheOcrResultScreen() {
        val activity = startMainScreen()

        // The use case takes a File, so the classpath resource is copied into a temp file. The !!
        // fails the test at once if the resource is missing.
        val picture = File.createTempFile("scan", ".png").apply {
            writeBytes(OcrResultScreenTest::class.java.getResourceAsStream("ocr-printed-text.png")!!.readBytes())
            deleteOnExit()
        }
        // recognize returns a Result, and getOrThrow rethrows a recognition failure, so the test
        // fails with that cause rather than at a later assertion.
        val ocr = runOnMain {
            ImageOcrByMathpixUseCaseImpl(GlobalContext.get().get<MathpixClientImpl>()).recognize(picture)
        }.getOrThrow()
        assertFalse(ocr.isMath)

        // The task the camera hands on for recognised text that is no math.
        val taskInput = TaskInput.OpenAIInput(promptId = 0, latex = ocr.text, gptModel = GptModel.GPT4O, inputSource = InputSource.CAMERA)
        // The task travels in the argument bundle under the key "taskInput". The destination is
        // checked only after the fragment's view exists.
        activity.navController.navigate(R.id.navigate_to_ocr_result, bundleOf("taskInput" to taskInput))
        idleUntil(20) { activity.findViewById<LatexMathView>(R.id.recognizedContent) != null }

        assertEquals(R.id.ocrResultFragment, activity.navController.currentDestination?.id)
        val content = activity.findViewById<LatexMathView>(R.id.recognizedContent)
        // The text reaches the view after the view itself exists, hence a second wait. trim makes
        // the comparison ignore leading and trailing whitespace.
        idleUntil(10) { content.inputText.isNotEmpty() }
        assertEquals("Name the capital of France", content.inputText.trim())
    }
}
