/*
 * A UI event that carries one AppError; the data class gives value equality.
 */
package app.camera.ui

import errors.AppError
import events.UiEvent

data class ShowErrorEvent(val appError: AppError) : UiEvent
