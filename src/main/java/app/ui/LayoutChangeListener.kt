/*
 * Layout change listener with three behaviours picked by type. Type 0, set up by the view
 * constructor, calls onVisible on each layout while the view is visible. Type 1 and every other
 * type remove the listener first, so their work runs once, on the first layout after registration.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.AbstractListDetailFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment
import invite.ui.BottomSheetCollapseCallback
import databinding.InviteFriendsBinding
import dimens.DimensionUtils

class LayoutChangeListener private constructor(
    val type: Int,
    val context: Any,
    val target: Any,
) : View.OnLayoutChangeListener {
    constructor(fragment: Fragment, target: Any, type: Int) : this(type, fragment, target)
    /**
     * The view becomes context and the handler becomes target, so type 0 casts them back that way.
     */
    constructor(listener: VisibilityHandler, view: View) : this(0, view, listener)

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (type) {
            0 -> {
                if ((context as View).visibility == View.VISIBLE) {
                    (target as VisibilityHandler).onVisible(context)
                }
            }
            1 -> {
                v.removeOnLayoutChangeListener(this)
                (context as AbstractListDetailFragment).b!!.h((target as androidx.slidingpanelayout.widget.b_2).g && target.d())
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                val from = BottomSheetBehavior.B((target as InviteFriendsBinding).bottomSheet as LinearLayout)
                val fragment = context as InviteFriendsFragment
                // 60 dp converted with the fragment's display metrics, passed to H and also to the
                // collapse callback.
                val minCollapsedHeight = DimensionUtils.dpToPx(fragment.resources.displayMetrics, 60)
                from.I(4)
                from.H(minCollapsedHeight)
                val callback = BottomSheetCollapseCallback(from, minCollapsedHeight, fragment)
                val callbacks = from.W
                // The check keeps a callback equal to one already registered from being added a
                // second time.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                fragment.bottomSheetBehavior = from
            }
        }
    }
}
