package reward

import events.UiEvent

/** An invite reward arrived: the main screen reloads its free request count. */
object ContinueAction : UiEvent
