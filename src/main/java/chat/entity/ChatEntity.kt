/*
 * Holds one chat's summary: id, prompt id, first message and its content type, timestamp and
 * bookmark flag.
 */
package chat.entity

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType

data class ChatEntity(
    val chatId: String,
    val promptId: Int,
    val firstMessage: String?,
    val firstContentType: ContentType,
    val timestamp: Long,
    val isBookmark: Boolean
)
