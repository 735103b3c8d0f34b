/*
 * Puts a title and one icon on a text view, choosing the side the icon goes on.
 */
package buttons

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView

/** Sets [title] on [view] with [icon] beside it: before the text for Gravity.START, after it otherwise. */
fun setIconText(view: TextView, icon: Drawable?, title: String, iconGravity: Int) {
    view.text = title
    // Only START gives the start side; END, LEFT or any other value gives the end. Any other
    // compound drawables are cleared.
    if (iconGravity == Gravity.START) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    } else {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }
}
