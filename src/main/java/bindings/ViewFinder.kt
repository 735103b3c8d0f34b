/*
 * Gives hand-built bindings the same child lookup that generated view bindings use.
 */
package bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view of a hand-built binding: [id] among the children of [rootView] (null when absent). */
object ViewFinder {
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
