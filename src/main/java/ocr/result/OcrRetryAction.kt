/*
 * Callback that pops the nav back stack up to and including destinationId; its Context argument is
 * only type-checked.
 */
package ocr.result

import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation.OcrResultFragment
import navigation.NavControllerFinder

class OcrRetryAction(val fragment: OcrResultFragment, val destinationId: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        p1 as Context
        NavControllerFinder.findNavController(fragment).popBackStack(destinationId, true)
        return Unit
    }
}
