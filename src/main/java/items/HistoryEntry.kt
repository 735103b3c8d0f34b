package items

/** A row of the Discover prompt list (HeaderItem, PromptItem), identified by the id it is built with. */
sealed class HistoryEntry(open val itemId: String) {

    /** The id the row was built with; HistoryDiffCallback(2) compares rows by it. */
    fun content(): String = itemId
}
