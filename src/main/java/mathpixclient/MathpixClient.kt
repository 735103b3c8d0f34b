/*
 * The call suspends, and its outcome, the OCR text or a failure, comes wrapped in Result.
 */
package mathpixclient

import java.io.File
import ocr.OcrResult

/**
 * The app's OCR client (MathpixClientImpl).
 */
interface MathpixClient {
    suspend fun performMathpixOcr(file: File): Result<OcrResult>
}
