/*
 * Regenerates a bot answer. It trims the interactor's history back to the bot message being
 * redone, finds the user and bot messages by id, and runs interactor.processChatRequest with the
 * flag false. It passes a HistoryAction built from the request and the user message, a
 * RegenerationInnerLambda for the bot message, and a second HistoryAction built from the trimmed
 * messages. If the user or bot message is missing, it returns a failed Result with
 * IllegalArgumentException before any request is made. On suspension it returns
 * COROUTINE_SUSPENDED, and step 1 later unwraps the delivered Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import chathistory.HistoryAction
import chatmodel.ChatAnswer
import chatmodel.RegenerationRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class RegenerationLambda(
    val interactor: ChatRequestsInteractorImpl,
    val regenerationRequest: RegenerationRequest,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Result<ChatAnswer>>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RegenerationLambda(interactor, regenerationRequest, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Result<ChatAnswer>>): Any? =
        (create(scope, continuation) as RegenerationLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val a: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val interactor = this.interactor
                // Position of the bot message that is being regenerated
                val iterator = interactor.history.messages.iterator()
                // The loop yields the zero-based index of the first message whose id matches
                // botMessageId, or -1 if none matches. For example, ids [u1, b1, u2, b2] with
                // botMessageId b1 give 1.
                var botIndex = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        botIndex = -1
                        break
                    }

                    if (iterator.next().id == regenerationRequest.botMessageId) {
                        break
                    }

                    botIndex++
                }

                val history = interactor.history
                // With index 1 from that example, take(2) keeps [u1, b1]. When the id is absent,
                // the history is left as it was, and the lookups below end in a failed Result.
                if (botIndex != -1) {
                    // Drop everything after the bot message
                    history.replaceMessages(history.messages.take(botIndex + 1))
                }

                val messages = history.messages
                // The user message is searched for in the trimmed list. A user message placed
                // after the bot message is therefore no longer found and yields the failure.
                val userMessage = messages.firstOrNull { it.id == regenerationRequest.userMessageId }
                    ?: return Result.failure<ChatAnswer>(IllegalArgumentException("User message not found"))
                val botMessage = messages.firstOrNull { it.id == regenerationRequest.botMessageId }
                    ?: return Result.failure<ChatAnswer>(IllegalArgumentException("Bot message not found"))
                // label is set only after both lookups succeed. An early failure return leaves no
                // pending step.
                label = 1
                a = interactor.processChatRequest(
                    regenerationRequest,
                    false,
                    HistoryAction(regenerationRequest, interactor, userMessage),
                    RegenerationInnerLambda(interactor, botMessage, regenerationRequest, null),
                    HistoryAction(messages, interactor, regenerationRequest),
                    this
                )
                if (a === COROUTINE_SUSPENDED) {
                    return a
                }
            }

            1 -> {
                // Rethrows if the resume carried an exception. Otherwise the Result from
                // processChatRequest is unpacked and wrapped again below.
                a = (result.getOrThrow() as Result<*>).value
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Result(a)
    }
}
