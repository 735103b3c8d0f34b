/*
 * Resolves the color resource as a state list against the view's context and sets it as the
 * background tint.
 */
package viewutils

import android.view.View
import androidx.core.content.ContextCompat

/** Tints the button's background with the color [colorRes]. */
fun View.applyScale(colorRes: Int) {
    backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
}
