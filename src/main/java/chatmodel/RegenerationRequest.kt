package chatmodel

import chatrequest.AnswerRequest

/** Asks for another answer to the user message [userMessageId] in place of the bot message [botMessageId]. */
data class RegenerationRequest(
    val userMessageId: String,
    val botMessageId: String,
    override val model: String,
    override val fallbackModel: String,
) : AnswerRequest
