/*
 * Resumption object for InAppReviewManagerImpl.launchRate. Each invokeSuspend stores the result
 * handed to it, sets the high bit of label and re-enters launchRate, passing nulls and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl

import android.app.Activity
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Продолжение корутины `launchRate`: хранит activity, место показа и колбэки между точками приостановки.
 */
internal class LaunchRateContinuation(
    val manager: InAppReviewManagerImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var state: Any? = null
    var activity: Activity? = null
    var placement: RatePlacement? = null
    var onLimit: Function0<*>? = null
    var onShow: Function1<*, *>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome
        // Label 0 becomes Int.MIN_VALUE and 3 becomes -2147483645. This class only adds the bit
        // and never clears it.
        label = label or Int.MIN_VALUE
        // With every argument null, the activity, placement and callbacks are available after a
        // resume only from the fields of this object.
        return manager.launchRate(null, null, null, null, this)
    }
}
