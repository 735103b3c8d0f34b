package app.dialogs

import android.graphics.drawable.Drawable

/**
 * One history row. Data-class equality compares every field, with the icon compared by
 * Drawable.equals.
 */
data class HistoryItem(
    val chatId: String,
    val promptId: Int,
    val icon: Drawable?,
    val displayName: String,
    val timestamp: String,
    val color: Int,
    val isBookmark: Boolean,
    val type: ItemType,
    val data: String
) {
    /** How the chat's first question is shown; the order picks the row layout and the chat screen. */
    enum class ItemType { USER_TEXT, USER_IMAGE, LATEX_EXPRESSION }
}
