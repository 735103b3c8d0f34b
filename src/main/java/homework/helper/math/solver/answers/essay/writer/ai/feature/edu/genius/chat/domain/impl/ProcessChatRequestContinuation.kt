/*
 * Resumes ChatRequestsInteractorImpl.processChatRequest. On each resume it stores the raw
 * delivered value, sets the label's sign bit and re-enters processChatRequest with itself, passing
 * null for the request and the three blocks and false for the flag. This class only gives its
 * other fields default values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chatrequest.AnswerRequest
import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessChatRequestContinuation<T : AnswerRequest>(
    val interactor: ChatRequestsInteractorImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var request: AnswerRequest? = null
    var block: Function2<*, *, *>? = null
    var requestBlock: Function4<*, *, *, *, *>? = null
    var fallbackBlock: Function2<*, *, *>? = null
    var input: Any? = null
    var interactorState: ChatRequestsInteractorImpl? = null
    var useFallback: Boolean = false
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the low bits, so label 2 becomes Int.MIN_VALUE + 2.
        this.label = this.label or Int.MIN_VALUE
        val a = interactor.processChatRequest(null, false, null, null, null, this)
        return if (a === COROUTINE_SUSPENDED) a else Result(a)
    }
}
