/*
 * Resumption object for InAppReviewManagerImpl.shouldShowRateDialog. Each resume stores the
 * outcome, tags label and re-enters the method with a null first argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Продолжение корутины `shouldShowRateDialog`.
 */
internal class ShouldShowRateDialogContinuation(
    val manager: InAppReviewManagerImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * This field is separate from manager above. This class declares it but never assigns it.
     */
    var helper: InAppReviewManagerImpl? = null
    var placement: RatePlacement? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome
        // e.g. label 1 becomes -2147483647, and applying the OR twice gives the same value.
        label = label or Int.MIN_VALUE
        // The null argument leaves placement and helper as the places the method can find its
        // saved inputs.
        return manager.shouldShowRateDialog(null, this)
    }
}
