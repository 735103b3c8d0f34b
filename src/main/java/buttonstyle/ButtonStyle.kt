/*
 * Relabels a text view and moves its existing compound drawable to the requested side.
 */
package buttonstyle

import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Sets the button's text and keeps its one compound drawable, placed at the start or the end
 * ([gravity] Gravity.START or Gravity.END).
 */
fun TextView.applyTextOptAndSingleDrawable(@StringRes text: Int, gravity: Int) {
    setText(text)
    // The first non-null drawable, in start, top, end, bottom order, is kept and the rest removed.
    // With none, only the text changes.
    val drawable = compoundDrawablesRelative.firstOrNull { it != null } ?: return
    // Any gravity other than START puts the drawable at the end.
    if (gravity == Gravity.START) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    } else {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }
}
