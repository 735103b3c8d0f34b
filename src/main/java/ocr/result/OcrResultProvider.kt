/*
 * Lazy value factory for OcrResultFragment. Variant 0 looks up an OcrResultStore in the scope
 * AdEventType.getScope gives for the fragment, and any other variant returns the fragment itself.
 */
package ocr.result

import ads.AdEventType
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation.OcrResultFragment
import ocrstore.OcrResultStore

class OcrResultProvider(val fragment: OcrResultFragment, val variant: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val scope = AdEventType.getScope(fragment)
                scope.get(OcrResultStore::class, null, null)
            }
            else -> fragment
        }
    }
}
