/*
 * Prefixes the text with two spaces and covers the range from start up to, but not including, end
 * with an ImageSpan. The drawable is sized to one line height and aligned to the bottom.
 */
package views

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView

/**
 * Sets [text] with [drawable] placed as an image over the characters [start] until [end] of
 * "[drawable] [text]": (0, 1) puts it before the text.
 */
fun TextView.setTextWithDrawable(text: String, drawable: Drawable?, start: Int, end: Int) {
    // Without a drawable, the plain text is set without the leading spaces.
    if (drawable == null) {
        this.text = text
        return
    }
    val size = lineHeight
    drawable.setBounds(0, 0, size, size)
    // For "Hi" the result is "  Hi". A range of (0, 1) covers the first space and leaves the
    // second space as a gap.
    val spannable = SpannableString("  $text")
    spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = spannable
}
