package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import ocr.OcrResult

class ImageOcrByMathpixUseCaseImpl(private val mathpixClient: MathpixClientImpl) {
    /**
     * Moves the Mathpix call onto the IO dispatcher. Its Result, failures included, is returned
     * unchanged; the caller decides from the OcrResult (math or text) where the task goes.
     */
    suspend fun recognize(file: File): Result<OcrResult> = withContext(Dispatchers.IO) {
        mathpixClient.performMathpixOcr(file)
    }
}
