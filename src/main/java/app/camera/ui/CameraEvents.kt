package app.camera.ui

import events.UiEvent

/** Opens the system photo picker for images. */
data object MediaPickEvent : UiEvent

/** A free user has no requests left: the paywall (placement Limits) opens instead of the picker. */
data object ShowPickerError : UiEvent

/** The shutter: the camera takes the photo, which is cropped to the preview and recognised. */
data object CoroutineEvent : UiEvent

/** The shutter or flash without the camera permission: the camera screen closes. */
data object BackEvent : UiEvent
