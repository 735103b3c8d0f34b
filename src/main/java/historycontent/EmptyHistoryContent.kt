package historycontent

import androidx.annotation.DrawableRes

/** What the empty History view shows: a title, a subtitle and an image. */
data class EmptyHistoryContent(
    val title: String,
    val subtitle: String,
    @DrawableRes val image: Int,
)
