package chatmodel

import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message

/** The answer of [model] to a chat request, as the bot message that stands in the chat's history. */
data class ChatAnswer(
    val model: String,
    val message: Message.BotMessage,
)
