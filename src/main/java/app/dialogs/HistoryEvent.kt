package app.dialogs

/** A one-off effect of the History screen's view model, handled by HistoryEventHandler. */
interface HistoryEvent
