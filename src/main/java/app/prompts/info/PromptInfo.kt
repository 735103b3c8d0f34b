package app.prompts.info

import android.graphics.drawable.Drawable

/** What a history row shows of its chat's prompt: id, parsed colour, tinted icon and title. */
data class PromptInfo(
    val promptId: Int,
    val color: Int,
    val icon: Drawable?,
    val title: String,
)
