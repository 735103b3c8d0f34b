/*
 * Gives the two fixed history filters ids that are negative, so they cannot collide with prompt
 * ids used as filters.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

/** The fixed filter chips before the prompts; a chip's id is the filter id, -1 All and -2 Bookmarks. */
enum class HistoryChipType(val filterId: Int) {
    ALL(-1),
    BOOKMARKS(-2);

    /**
     * Turns ALL into "-1" in string templates and string-keyed lookups, not "ALL".
     */
    override fun toString() = filterId.toString()
}
