package events

/** An event a screen's view model sends to the activity. */
interface UiEvent
