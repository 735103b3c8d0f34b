/*
 * Holds one chat message: a numeric id, the owning chat's chatId, sender, message and content
 * types, nullable content text and a timestamp.
 */
package chat.entity

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender

data class MessageEntity(
    val id: Long,
    val chatId: String,
    val sender: Sender,
    val messageType: MessageType,
    val contentType: ContentType,
    val content: String?,
    val timestamp: Long,
)
