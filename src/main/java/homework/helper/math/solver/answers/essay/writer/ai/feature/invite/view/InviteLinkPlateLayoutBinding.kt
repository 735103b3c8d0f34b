/*
 * Wraps an already inflated invite-link plate, exposing the link text and the copy button found
 * inside the given root.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/invite_link_plate_layout.xml, a merge layout inflated into InviteLinkPlateView. */
class InviteLinkPlateLayoutBinding(
    private val rootView: ViewGroup,
    @JvmField val invitationLink: TextView,
    @JvmField val copyButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind only looks the children up; it never inflates, so root must already contain both
         * ids. A missing id yields null, which fails at the non-null TextView parameters.
         */
        @JvmStatic
        fun bind(root: ViewGroup) = InviteLinkPlateLayoutBinding(
            root,
            root.findViewById(R.id.invitation_link),
            root.findViewById(R.id.copy_button),
        )
    }
}
