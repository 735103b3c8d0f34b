/*
 * Resumes ChatRequestsInteractorImpl.handleResultWithFallback by storing the delivered value and
 * re-entering that method with itself as continuation and its other three arguments null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HandleResultWithFallbackContinuation(
    val interactor: ChatRequestsInteractorImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any?=null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw value is stored, so a failure stays wrapped and is not thrown here.
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        val a = interactor.handleResultWithFallback(null, null, null, this)
        return if (a === COROUTINE_SUSPENDED) a else Result(a)
    }
}
