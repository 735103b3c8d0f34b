/*
 * A history event that carries the prompt ids and the currently selected filters.
 */
package app.dialogs

data class OpenFiltersEvent(
    val promptIds: List<Int>,
    val selectedFilters: List<*>
) : HistoryEvent
