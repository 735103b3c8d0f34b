/*
 * Checks whether a screen position falls on a visible, clickable view and, if it does, describes
 * that view by class, resource name or hex id, simple tag, button text and parent chain. The
 * screenLocation array is reused on every call, so one instance must not serve several threads at
 * once.
 */
package ui.target

import android.content.res.Resources
import android.view.View
import android.widget.Button
import autocapture.ViewTargetInfo

class ViewTargetFinder : ViewTargetFinder2 {
    val screenLocation = IntArray(2)

    override fun findClickableTarget(
        view: View,
        position: Pair<Float, Float>
    ): ViewTargetInfo? {
        val x = position.first
        val y = position.second

        view.getLocationOnScreen(screenLocation)
        val viewLeft = screenLocation[0]
        val viewTop = screenLocation[1]
        val viewRight = viewLeft + view.width
        val viewBottom = viewTop + view.height

        // Edges count as inside. For a 100×50 view placed at (10, 20), every point from (10, 20)
        // to (110, 70) matches.
        val containsPosition = x >= viewLeft &&
            x <= viewRight &&
            y >= viewTop &&
            y <= viewBottom &&
            view.isClickable &&
            view.visibility == View.VISIBLE

        if (!containsPosition) {
            return null
        }

        val elementClass = view.javaClass.canonicalName ?: view.javaClass.simpleName

        val idResult = runCatching {
            // An id whose top byte is zero but whose lower 24 bits are not, such as 0x00000005,
            // skips the resource lookup and is reported in hex.
            if (view.id == View.NO_ID ||
                ((view.id and 0x00ffffff.inv()) == 0 && (view.id and 0x00ffffff) != 0)) {
                throw Resources.NotFoundException()
            }
            view.context.resources?.getResourceEntryName(view.id) ?: ""
        }
        // Any failure, including the forced one above, reports the id in hex (5 gives "0x5"), and
        // NO_ID gives null. A lookup that succeeds keeps its name, even an empty one.
        val elementId = idResult.getOrNull() ?: if (idResult.isFailure) {
            if (view.id == View.NO_ID) null else "0x${view.id.toString(16)}"
        } else {
            null
        }

        val hierarchy = buildString {
            var current: View? = view
            val parts = mutableListOf<String>()
            // Walks up while each parent is a View and lists the tapped view first, for example
            // "Button → LinearLayout → FrameLayout".
            while (current != null) {
                parts += current.javaClass.simpleName
                current = current.parent as? View
            }
            append(parts.joinToString(" → "))
        }

        // Get tag safely using when expression
        val elementTag = when (val tag = view.tag) {
            is String, is Number, is Boolean, is Char -> tag.toString()
            else -> null
        }

        // Only Button views and their subclasses report text; every other view gives null.
        val buttonText = if (view is Button) view.text?.toString() else null

        return ViewTargetInfo(
            view = view,
            elementClass = elementClass,
            elementId = elementId,
            elementTag = elementTag,
            buttonText = buttonText,
            engineType = "android_view",
            viewHierarchy = hierarchy
        )
    }
}
