/*
 * Models the chat list rows. Every row has an id, which the view model uses to find a row and
 * replace it in place, so a typing row turns into an answer or an error where it stood.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content

import android.net.Uri

/** A row of the EduGenius chat. */
sealed class ChatItem {
    abstract val id: String

    data class UserMessage(override val id: String, val text: String, val imageUri: Uri? = null) : ChatItem()

    /** A bot answer with its pages (the first answer and each regenerated one); [index] is the page shown. */
    data class BotAnswer(
        override val id: String,
        val userMessageId: String,
        val pages: List<String>,
        val index: Int = 0,
        val graphic: Boolean = false,
    ) : ChatItem() {
        /**
         * pages[index] throws if index is out of range; the view model creates rows with one page
         * and coerces index when paging.
         */
        val text: String get() = pages[index]
    }

    data class Typing(override val id: String) : ChatItem()

    data class Error(override val id: String, val text: String) : ChatItem()
}
