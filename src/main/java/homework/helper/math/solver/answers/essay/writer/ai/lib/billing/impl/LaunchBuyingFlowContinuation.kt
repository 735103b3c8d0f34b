/*
 * Resumes BillingManagerImpl.launchBuyingFlow. invokeSuspend stores the resumed value, sets the
 * top bit of stateBits and calls launchBuyingFlow again with this frame, passing null for both
 * other arguments. The owner and activity fields are not written in this file.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import android.app.Activity
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LaunchBuyingFlowContinuation(
    private val manager: BillingManagerImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var owner: BillingManagerImpl? = null
    var activity: Activity? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        // Marks the continuation as resumed before re-entering the suspend function.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return manager.launchBuyingFlow(
            null,
            null,
            this,
        )
    }
}
