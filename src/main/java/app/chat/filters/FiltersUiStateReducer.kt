/*
 * Replaces a FiltersState with one built wholly from the four captured values. The incoming state
 * is ignored, so each field of the result comes from the constructor.
 */
package app.chat.filters

import filtermodel.FilterItem

class FiltersUiStateReducer(
    val filterButtonText: String,
    val filterButtonEnabled: Boolean,
    val filters: List<FilterItem>,
    val clearAllButtonEnabled: Boolean
) : (FiltersState) -> FiltersState {

    override fun invoke(uiState: FiltersState): FiltersState {
        return FiltersState(
            filterButtonText = filterButtonText,
            filterButtonEnabled = filterButtonEnabled,
            filters = filters,
            clearAllButtonEnabled = clearAllButtonEnabled
        )
    }
}
