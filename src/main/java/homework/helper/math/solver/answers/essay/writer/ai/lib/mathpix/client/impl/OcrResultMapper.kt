/*
 * Converts the OCR server's response into the app's OcrResult, or throws.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.GetImageOcrResult
import ocr.OcrResult

/**
 * Maps the server's OCR answer; an answer that carries an error fails the call.
 */
internal fun GetImageOcrResult.toOcrResult(): OcrResult {
    error?.let { throw IllegalStateException(it) }
    // isMath is true when either the recognised-data list or the geometry list is non-empty, so
    // plain text with both lists empty counts as non-math.
    return OcrResult(
        text = text,
        isMath = data.isNotEmpty() || geometryData.isNotEmpty()
    )
}
