/*
 * Clickable prompt row, shown with its content tinted by itemColor and its optional icon.
 */
package chat.ui

import android.graphics.drawable.Drawable

data class PromptItem(
    val id: Int,
    val icon: Drawable?,
    override val content: String,
    val itemColor: Int
) :
    MessageItem()
