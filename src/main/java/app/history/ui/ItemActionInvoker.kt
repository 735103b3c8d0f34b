/*
 * Function object that routes a history item to one of the adapter's two callbacks by kind. Kinds
 * 1, 2 and 4 go to onItemClicked, while 0, 3 and any other value go to onBookmarkClicked.
 * HistoryClickListener creates it with kind 1 for row taps and kind 0 for select-button taps.
 */
package app.history.ui

import app.dialogs.HistoryItem

class ItemActionInvoker constructor(
    val owner: HistoryAdapter,
    val kind: Int
) : (HistoryItem) -> Unit {

    override fun invoke(item: HistoryItem) {
        when (kind) {
            KIND_OPEN_ITEM -> (owner.onItemClicked as (HistoryItem) -> Unit).invoke(item)
            KIND_LONG_CLICK -> (owner.onItemClicked as (HistoryItem) -> Unit).invoke(item)
            KIND_SELECTION_CHANGE -> (owner.onBookmarkClicked as (HistoryItem) -> Unit).invoke(item)
            KIND_CREATE_SHORTCUT -> (owner.onBookmarkClicked as (HistoryItem) -> Unit).invoke(item)
            KIND_SHARE_ITEM -> (owner.onItemClicked as (HistoryItem) -> Unit).invoke(item)
            else -> (owner.onBookmarkClicked as (HistoryItem) -> Unit).invoke(item)
        }
    }

    companion object {
        const val KIND_SELECTION_CHANGE: Int = 0
        const val KIND_OPEN_ITEM: Int = 1
        const val KIND_CREATE_SHORTCUT: Int = 3
        const val KIND_LONG_CLICK: Int = 2
        const val KIND_SHARE_ITEM: Int = 4
    }
}
