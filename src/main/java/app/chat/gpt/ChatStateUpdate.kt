/*
 * Chat event that carries an AppError; its toString labels it ShowErrorEvent.
 */
package app.chat.gpt

import app.chat.events.ChatEvent
import errors.AppError

data class ChatStateUpdate(
    val appError: AppError
) : ChatEvent {

    override fun toString(): String {
        return "ShowErrorEvent(appError=$appError)"
    }
}
