package splashnavigation

import events.UiEvent

/** The splash has registered the session: the activity may gather consent. */
object ReadyEvent : UiEvent
