package category

/** A camera category chip; its label is what HistoryDiffCallback(1) compares rows by. */
interface HistoryGroup {
    val label: String
}
