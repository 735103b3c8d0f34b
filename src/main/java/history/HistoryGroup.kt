/*
 * Describes one category of the camera strip; id simply returns promptId, so the prompt id doubles
 * as the item's identity.
 */
package history

/**
 * One task category (scan prompt) of the camera's strip, built from a prompt of the first visible
 * category; [isSelected] marks the category the scan is made for.
 */
data class HistoryGroup(
    val title: String,
    val promptId: Int,
    val subtitle: String,
    val color: Int,
    val backgroundColor: Int,
    val isSelected: Boolean,
) {
    val id: Int
        get() = promptId
}
