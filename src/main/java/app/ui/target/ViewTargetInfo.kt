/*
 * Holds descriptive fields for a target view, keeping the view both directly and through a weak
 * reference.
 */
package app.ui.target

import android.view.View
import java.lang.ref.WeakReference

data class ViewTargetInfo(
    val view: View?,
    val className: String?,
    val resourceName: String?,
    val tag: String?,
    val text: String?,
    val source: String,
    val hierarchy: String?) {

    private val viewReference = WeakReference(view)

    /**
     * Labels the output "ViewTarget" and prints view, not viewReference.
     */
    override fun toString(): String =
        "ViewTarget(_view=$view, className=$className, resourceName=$resourceName, tag=$tag, " +
                "text=$text, source=$source, hierarchy=$hierarchy)"
}
