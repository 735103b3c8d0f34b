package app.navigation.events

import events.UiEvent

/** The user wants another photo: the crop screen goes back to the camera. */
data object RetakePhotoEvent : UiEvent
