package chatmodel

import chatrequest.AnswerRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message

/** A new user message of the chat, to be answered with the chat's history. */
data class ChatRequest(
    val message: Message,
    override val model: String,
    override val fallbackModel: String,
) : AnswerRequest
