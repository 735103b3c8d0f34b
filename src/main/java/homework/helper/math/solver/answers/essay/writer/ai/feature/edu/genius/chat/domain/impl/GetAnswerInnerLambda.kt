/*
 * Sends one chat query to the AI service chosen for it and returns the answer wrapped in a Result.
 * invoke copies query, history and settings into a fresh instance and starts it at step 0. Step 0
 * picks the service with service.forModel(query), moves to step 1 and calls send with the
 * settings' temperature and maxTokens. If send suspends, COROUTINE_SUSPENDED is returned, and a
 * later resume enters step 1, which unwraps the delivered Result. Any other label throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chatmodel.ChatAnswer
import chatsettings.ChatSettings
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class GetAnswerInnerLambda(
    val interactor: ChatRequestsInteractorImpl,
    completion: Continuation<Any?>?,
) : SuspendLambda(4, completion),
    Function4<String?, List<Message>?, ChatSettings?, Continuation<Result<ChatAnswer>>, Any?> {
    var label: Int=0
    var query: String? = null
    var history: List<Message>?=null
    var settings: ChatSettings?=null

    override fun invoke(
        query: String?,
        history: List<Message>?,
        settings: ChatSettings?,
        continuation: Continuation<Result<ChatAnswer>>,
    ): Any? {
        // Using a new instance for each call keeps each call's arguments and label apart from the
        // instance GetAnswerLambda builds with a null completion.
        val lambda = GetAnswerInnerLambda(interactor, continuation as Continuation<Any?>)
        lambda.query = query
        lambda.history = history
        lambda.settings = settings
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val answer: Any?
        val suspended: Any = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val query = this.query
                val history = this.history
                // A null settings argument throws NullPointerException here, before any service is
                // chosen.
                val settings = this.settings!!
                val aiService =
                    interactor.service.forModel(query)
                val maxTokens = settings.maxTokens
                // These fields are cleared before the call so a paused lambda does not hold them.
                // send has already received them as local values.
                this.query=null
                this.history=null
                this.label = 1
                answer = aiService.send(query, history, settings.temperature, maxTokens, this)
                if (answer === suspended) {
                    return suspended
                }
            }

            1 -> {
                answer = (result.getOrThrow() as Result<*>).value
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Result(answer)
    }
}
