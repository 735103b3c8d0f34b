/*
 * Runs Mathpix OCR on an image file through the client on the IO dispatcher. It hands the client's
 * Result back as is, so a failed recognition reaches the caller as a failed Result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ocr.OcrResult

class ImageOcrByMathpixUseCaseImpl(
    private val mathpixClient: MathpixClientImpl
) {
    suspend fun recognizeImage(file: File): Result<OcrResult> = withContext(Dispatchers.IO) {
        mathpixClient.performMathpixOcr(file)
    }
}
