/*
 * Carries filter ids; FiltersDialogCallback hands them on, then dismisses the dialog.
 */
package app.chat.filters

data class ApplyFiltersEvent(val ids: List<Int>)
