/*
 * Inflates the invite plate's merge layout into a parent and wraps the result. The parent becomes
 * the binding root, and the plate background, invite text and invite button are looked up inside
 * it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/invite_plate_layout.xml, a merge layout inflated into InvitePlateView. */
class InvitePlateLayoutBinding(
    private val rootView: ViewGroup,
    @JvmField val plateBackground: View,
    @JvmField val inviteText: TextView,
    @JvmField val buttonInvite: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): InvitePlateLayoutBinding {
            // The two-argument inflate attaches to the given parent, which a merge layout needs.
            // The children land directly in parent and no separate root exists.
            inflater.inflate(R.layout.invite_plate_layout, parent)
            // Because the children are now in parent, parent is both the root and the container
            // searched by findViewById.
            return InvitePlateLayoutBinding(
                parent,
                parent.findViewById(R.id.plate_background),
                parent.findViewById(R.id.invite_text),
                parent.findViewById(R.id.button_invite),
            )
        }
    }
}
