package app.developer.options

/**
 * Developer option with a switch whose checked state is never stored.
 */
class ToggleOption(
    val label: String,
    override val action: () -> Unit
) : DeveloperOption(action) {

    /**
     * Equality uses only label and action, matching the fields mixed into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleOption) return false
        return label == other.label && action == other.action
    }

    // the toggle state is always off and still takes part in the hash
    override fun hashCode(): Int = (label.hashCode() * 31 + false.hashCode()) * 31 + action.hashCode()

    override fun toString(): String = "ToggleOption(label=$label, toggle=false, action=$action)"
}
