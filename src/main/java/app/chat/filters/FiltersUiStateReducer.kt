package app.chat.filters

import model.FilterGroup

class FiltersUiStateReducer(
    val filterButtonText: String,
    val expanded: Boolean,
    val filters: List<FilterGroup>,
    val applyEnabled: Boolean
) : (FiltersState) -> FiltersState {

    /**
     * The previous state is ignored; every field is replaced with the captured values.
     */
    override fun invoke(uiState: FiltersState): FiltersState {
        return FiltersState(filterButtonText, expanded, filters, applyEnabled)
    }
}
