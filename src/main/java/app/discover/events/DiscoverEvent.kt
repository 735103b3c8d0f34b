package app.discover.events

/**
 * A one-off event of the discover screen, handled by DiscoverEventHandler (kind 0).
 */
interface DiscoverEvent
