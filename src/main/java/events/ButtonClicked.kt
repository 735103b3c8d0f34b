package events

/** Asks the activity to show destination [buttonViewId]; [index] picks the onboarding page. */
data class ButtonClicked(val buttonViewId: Int, val index: Int) : UiEvent
