package app.dialogs

import android.graphics.drawable.Drawable
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryItem.ItemType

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
)
