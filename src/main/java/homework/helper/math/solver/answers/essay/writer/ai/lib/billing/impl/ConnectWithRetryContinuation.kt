/*
 * Resumes BillingManagerImpl.connectWithRetry. invokeSuspend stores the resumed value in result,
 * sets the top bit of stateBits and calls connectWithRetry again with this frame as its
 * continuation. No other field is written in this file.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ConnectWithRetryContinuation(
    private val manager: BillingManagerImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var owner: BillingManagerImpl? = null
    var retryCount = 0
    var delayMillis: Int = 0
    var attempt: Int = 0
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        // Marks the continuation as resumed before re-entering the suspend function.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return manager.connectWithRetry(0, this)
    }
}
