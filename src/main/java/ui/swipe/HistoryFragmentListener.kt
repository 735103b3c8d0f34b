/*
 * Callback contract through which child screens ask their host to open solving.
 */
package ui.swipe

/**
 * Implemented by the fragment that hosts History and Bookmarks (two levels up); they call it to
 * send the user to the screen where a task is solved.
 */
interface HistoryFragmentListener {
    fun navigationToSolve()
}
