/*
 * Carries InAppReviewManagerImpl.isOverLimit across suspensions. On each resume it records the
 * outcome, tags the step counter and calls isOverLimit again with this object in place of the four
 * real arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import counters.CountReader
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function0

/**
 * Продолжение корутины `isOverLimit`: хранит аргументы и промежуточный лимит между точками приостановки.
 */
internal class IsOverLimitContinuation(
    val manager: InAppReviewManagerImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var placement: RatePlacement? = null
    var storage: CountReader? = null
    var callback: Function0<*>? = null
    var limit: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome
        // Sign-bit tag: label 2 becomes -2147483646, and a label that already has the bit set
        // stays the same.
        label = label or Int.MIN_VALUE
        // All four arguments are null, so whatever isOverLimit needs after resuming can come only
        // from the fields above.
        return manager.isOverLimit(null, null, null, null, this)
    }
}
