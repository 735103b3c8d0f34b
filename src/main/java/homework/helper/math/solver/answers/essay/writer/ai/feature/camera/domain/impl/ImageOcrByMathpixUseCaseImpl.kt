package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ImageOcrByMathpixUseCaseImpl(private val mathpixClient: MathpixClientImpl) {
    /**
     * Any exception from the Mathpix call is captured in a failed Result rather than thrown. A
     * non-blank htmlMath wins; otherwise text is returned, which may be null.
     */
    suspend fun recognizeText(file: File): Result<String?> = withContext(Dispatchers.IO) {
        runCatching {
            val response = mathpixClient.processImage(file)
            if (response.htmlMath?.isNotBlank() == true) response.htmlMath else response.text
        }
    }
}
