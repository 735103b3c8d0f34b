package app.chat.events

import errors.AppError

/**
 * Defines a chat event that carries an AppError to be shown.
 */
data class ShowErrorEvent(
    val appError: AppError,
) : ChatEvent
