/*
 * Resumption point for InAppReviewManagerImpl.isInAppReviewAvailableByPlacement: it stores the
 * outcome of the last suspension and the step counter, then calls that method again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Продолжение корутины `isInAppReviewAvailableByPlacement`.
 */
internal class IsAvailableByPlacementContinuation(
    val manager: InAppReviewManagerImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tags the label, e.g. 1 becomes -2147483647. ORing it in again leaves the
        // value unchanged.
        label = label or Int.MIN_VALUE
        // Because the argument is null, the method can pick up its progress only from this
        // object's result and label.
        return manager.isInAppReviewAvailableByPlacement(null, this)
    }
}
