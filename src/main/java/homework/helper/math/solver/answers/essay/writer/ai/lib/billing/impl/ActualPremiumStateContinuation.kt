/*
 * Continuation frame for BillingManagerImpl.getActualPremiumState. invokeSuspend stores the
 * resumed value, sets the top bit of stateBits and calls that function again with this frame, so
 * the suspended call can continue.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ActualPremiumStateContinuation(
    private val manager: BillingManagerImpl,
    completion: xc.Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var owner: BillingManagerImpl? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        // Marks the continuation as resumed before re-entering the suspend function.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return manager.getActualPremiumState(this)
    }
}
