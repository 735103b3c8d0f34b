/*
 * Runs one ChatRequest through interactor.processChatRequest as a coroutine body that takes a
 * CoroutineScope. On first entry it builds GetAnswerSettings(4, interactor, request), a
 * GetAnswerInnerLambda with no completion and ResultHandler(interactor, 7). It then calls
 * processChatRequest with the flag false and itself as the continuation. A suspended call returns
 * COROUTINE_SUSPENDED, and the later resume lands in step 1, which unwraps the Result that was
 * delivered. create makes a fresh copy for each invoke, so label starts at 0 on every run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chathandlers.ResultHandler
import chatmodel.ChatAnswer
import chatmodel.ChatRequest
import chatsupport.GetAnswerSettings
import kotlinx.coroutines.CoroutineScope
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class GetAnswerLambda(
    val interactor: ChatRequestsInteractorImpl,
    val request: ChatRequest,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Result<ChatAnswer>>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        GetAnswerLambda(interactor, request, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Result<ChatAnswer>>): Any? =
        (create(scope, continuation) as GetAnswerLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val a: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val interactor = this.interactor
                val request = this.request
                val settings = GetAnswerSettings(4, interactor, request)
                val innerLambda = GetAnswerInnerLambda(interactor, null)
                val handler = ResultHandler(this.interactor, 7)
                // label is set before the call, so a resume after suspension continues in step 1
                // and does not repeat the request.
                label = 1
                a = interactor.processChatRequest(
                    request, false,
                    settings,
                    innerLambda,
                    handler,
                    this
                )
                if (a === COROUTINE_SUSPENDED) {
                    return a
                }
            }

            1 -> {
                // Rethrows if the resume carried an exception. Otherwise the delivered Result is
                // unpacked here and wrapped again by the return below.
                a = (result.getOrThrow() as Result<*>).value
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Result(a)
    }
}
