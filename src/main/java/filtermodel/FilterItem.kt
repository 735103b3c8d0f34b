/*
 * Models the history filter rows as a closed set, so a when over FilterItem needs only its two
 * branches.
 */
package filtermodel

/** A row of the history filters dialog: a header or a group of chips. */
sealed interface FilterItem {
    /**
     * Both row kinds expose an id, so rows can be told apart without checking their kind.
     */
    val id: String
}

/** A titled header row. */
data class FilterHeaderItem(override val id: String, val title: String) : FilterItem

/** A row of chips; the ids of its selected chips are the chosen filters. */
data class FilterGroup(override val id: String, val chips: List<FilterChipItem>) : FilterItem

/** One chip: All (-1), Bookmarks (-2) or a prompt, by id, in the prompt's colour. */
data class FilterChipItem(
    val id: String,
    val color: Int,
    val title: String,
    val isSelected: Boolean,
)
