/*
 * Chooses between a second processChatRequest pass and an immediate failure. If fallbackOnly is
 * false, it logs at DEBUG and runs interactor.processChatRequest again with the flag true and the
 * same block, primaryBlock and fallbackBlockRef. It then returns that call's Result or
 * COROUTINE_SUSPENDED. If fallbackOnly is true, it returns a failed Result holding
 * AiServiceUnavailableException at once, without calling processChatRequest. create copies all
 * constructor values into a new instance, and invoke runs that copy from step 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chatmodel.ChatAnswer
import chatrequest.AnswerRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import logging.AppLogger
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ProcessChatRequestFallbackLambda(
    val fallbackOnly: Boolean,
    val interactor: ChatRequestsInteractorImpl,
    val request: AnswerRequest,
    val block: Function2<*, *, *>,
    val primaryBlock: Function4<*, *, *, *, *>,
    val fallbackBlockRef: Function2<*, *, *>,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Continuation<Result<ChatAnswer>>, Any?> {

    var label = 0

    /**
     * Copies every constructor value, so each invoke runs in its own instance with label 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val request = this.request
        val block = this.block
        return ProcessChatRequestFallbackLambda(
            fallbackOnly, interactor, request, block,
            primaryBlock, fallbackBlockRef, completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(continuation: Continuation<Result<ChatAnswer>>): Any? =
        (create(continuation) as ProcessChatRequestFallbackLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val a: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // When fallbackOnly is false, processChatRequest is called one more time, now with
                // the flag true. When it is true, no call is made and only the failure value below
                // is returned.
                if (!fallbackOnly) {
                    val topic = LogTopic.NONE
                    AppLogger.log(LogLevel.DEBUG)
                    // label moves to 1 before the call, so a resume after suspension unwraps the
                    // delivered Result in step 1 and does not issue the request again.
                    label = 1
                    a = interactor.processChatRequest(
                        request, true, block,
                        primaryBlock, fallbackBlockRef, this
                    )
                    if (a === COROUTINE_SUSPENDED) {
                        return a
                    }
                } else {
                    // createFailure yields a failure value, and the return below wraps it as a
                    // failed Result. Callers therefore see isFailure rather than a thrown
                    // exception.
                    a =
                        createFailure(
                            SolvoApiException.AiServiceUnavailableException(
                                "Both primary and fallback models are unavailable"
                            )
                        )
                }
            }

            1 -> {
                a = (result.getOrThrow() as Result<*>).value
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Result(a)
    }
}
