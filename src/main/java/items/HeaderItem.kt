/*
 * HistoryEntry holding header text, also passed to the base constructor.
 */
package items

data class HeaderItem(
    val text: String
) : HistoryEntry(text)
