/*
 * Passes an image file to the Mathpix client and returns its recognition Result unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import java.io.File
import ocr.OcrResult

internal suspend fun ImageOcrByMathpixUseCaseImpl.recognizeText(file: File): Result<OcrResult> =
    mathpixClient.recognize(file = file)
