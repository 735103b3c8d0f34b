/*
 * Holds one immutable snapshot of the filters screen: its filter items and both buttons' state.
 */
package app.chat.filters

import filtermodel.FilterItem

data class FiltersState(
    val filters: List<FilterItem>,
    val filterButtonEnabled: Boolean,
    val clearAllButtonEnabled: Boolean,
    val filterButtonText: String
) {
    /**
     * The printed label reads UiState rather than the class name.
     */
    override fun toString(): String =
        "UiState(filters=" + filters + ", filterButtonEnabled=" + filterButtonEnabled +
            ", clearAllButtonEnabled=" + clearAllButtonEnabled +
            ", filterButtonText=" + filterButtonText + ")"
}
