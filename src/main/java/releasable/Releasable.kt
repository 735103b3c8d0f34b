/*
 * Adapters call release from onViewRecycled on holders that implement this interface, as
 * ScanChatAdapter does.
 */
package releasable

/** A view holder that frees what it started (animations) when its view is recycled. */
interface Releasable {
    fun release()
}
