/*
 * Asks the AI service chosen for a query to regenerate a bot message, and returns the answer
 * wrapped in a Result. invoke copies query, history and settings into a fresh instance that
 * carries the same botMessage and regenerationRequest, then starts it at step 0. Step 0 picks the
 * service with service.forModel(query) and builds a Message from the bot message and an
 * ImageRequest. It then calls regenerate with the settings' temperature and maxTokens. If
 * regenerate suspends, a later resume enters step 1 and unwraps the delivered Result. Any other
 * label throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chatmodel.ChatAnswer
import chatmodel.ChatMessage
import chatmodel.ImageRequest
import chatmodel.RegenerationRequest
import chatsettings.ChatSettings
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.model.ImageTransferMode
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class RegenerationInnerLambda(
    val interactor: ChatRequestsInteractorImpl,
    val botMessage: ChatMessage,
    val regenerationRequest: RegenerationRequest,
    completion: Continuation<Any?>?,
) : SuspendLambda(4, completion),
    Function4<String?, List<Message>?, ChatSettings?, Continuation<Result<ChatAnswer>>, Any?> {
    var label = 0
    var query: String? = null
    var history: List<Message>? = null
    var settings: ChatSettings? = null

    override fun invoke(
        query: String?,
        history: List<Message>?,
        settings: ChatSettings?,
        continuation: Continuation<Result<ChatAnswer>>,
    ): Any? {
        val botMessage = this.botMessage
        // A separate instance per call keeps each call's arguments and label apart from the
        // instance RegenerationLambda builds with a null completion.
        val lambda = RegenerationInnerLambda(
            interactor,
            botMessage, regenerationRequest, continuation as Continuation<Any?>
        )
        lambda.query = query
        lambda.history = history
        lambda.settings = settings
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val answer: Any?
        val suspended: Any = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                result.getOrThrow()
                val query = this.query
                val history = this.history
                // A null settings argument throws NullPointerException here, before the service is
                // chosen or any message is built.
                val settings: ChatSettings = this.settings!!
                val interactor = this.interactor
                val aiService = interactor.service.forModel(query)

                // The image is taken from the regeneration request, not from the bot message, and
                // is always sent in BASE64 mode.
                val imageRequest = ImageRequest(
                    query,
                    regenerationRequest.image,
                    ImageTransferMode.BASE64
                )
                val buildMessage: Message = interactor.buildMessage(botMessage, imageRequest)
                val c = settings.temperature
                // query and history are cleared before the call so a paused lambda does not hold
                // them. regenerate receives them through the locals.
                this.query = null
                this.history = null
                this.label = 1
                answer = aiService.regenerate(
                    query,
                    history,
                    buildMessage,
                    c,
                    settings.maxTokens,
                    this
                )
                // On suspension, label is already 1, so the resume goes straight to unwrapping the
                // answer.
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
