/*
 * Resumes ChatRequestsInteractorImpl.getAnswer: on each resume it stores the delivered value and
 * re-enters getAnswer with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetAnswerContinuation(
    val interactor: ChatRequestsInteractorImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any?=null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the low bits, so label 1 becomes Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE

        val a = interactor.getAnswer(null, this)
        // COROUTINE_SUSPENDED goes back unchanged; any other value is wrapped in a Result.
        return if (a === COROUTINE_SUSPENDED) a else Result(a)
    }
}
