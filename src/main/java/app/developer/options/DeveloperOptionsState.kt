/*
 * Wraps the developer options list. Equality and hash follow only items, matching what a data
 * class would generate.
 */
package app.developer.options

data class DeveloperOptionsState(
    val items: List<DeveloperOption>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeveloperOptionsState) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        // The label reads UiState, not the class name.
        return "UiState(items=$items)"
    }
}
