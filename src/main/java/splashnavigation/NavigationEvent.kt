package splashnavigation

import events.ButtonClicked

/** The splash's choice of first destination, handled like a button that opens it. */
typealias NavigationEvent = ButtonClicked
