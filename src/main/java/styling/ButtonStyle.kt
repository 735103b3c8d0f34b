/*
 * Resolves the color resource as a state list against the view's own context and sets it as the
 * background tint, replacing any earlier tint.
 */
package styling

import android.view.View
import androidx.core.content.ContextCompat

/** Tints the button's background with the color [colorRes]. */
fun View.applyButtonStyle(colorRes: Int) {
    backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
}
