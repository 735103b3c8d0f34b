/*
 * Forwards each click, with its view, unchanged to the wrapped listener and filters nothing.
 */
package click

import android.view.View

/**
 * Hands a view's clicks to [listener].
 */
class ClickHandler(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onClick(view)
    }
}
