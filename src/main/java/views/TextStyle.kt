/*
 * Applies a text appearance resource and then sets gravity, which a text appearance does not
 * carry.
 */
package views

import android.widget.TextView

/** Gives the text the style [styleRes] and places it by [gravity]. */
fun TextView.applyTextStyle(styleRes: Int, gravity: Int) {
    setTextAppearance(styleRes)
    this.gravity = gravity
}
