/*
 * Holds typed references to the invite screen's views, each looked up once by id. inflate builds
 * the view tree and hands it to bind. bind casts the root and passes each found child, in
 * constructor order, into the fields. The @JvmField and @JvmStatic annotations make the fields and
 * factories plain Java fields and static methods.
 */
package invitebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InviteLinkPlateView
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.ShareLinkButton

/** View binding of res/layout/invite_friends_fragment.xml. */
class InviteFriendsFragmentBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val backButton: View,
    @JvmField val closeButton: View,
    @JvmField val titleText: TextView,
    @JvmField val titleStepText: TextView,
    @JvmField val titleThirdStepText: TextView,
    @JvmField val inviteLinkPlate: InviteLinkPlateView,
    @JvmField val shareButton: ShareLinkButton,
    @JvmField val bottomSheet: LinearLayout,
    @JvmField val fadingText: TextView,
    @JvmField val learnMoreText: TextView,
) : ViewBinding {
    /**
     * Returns the CoordinatorLayout passed in, narrowing ViewBinding's View return type.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InviteFriendsFragmentBinding {
            // Inflating with attach false always returns the layout's own root, which bind needs.
            val root = inflater.inflate(R.layout.invite_friends_fragment, parent, false)
            // The root is added by hand only when asked, and a null parent with attachToParent
            // true adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * root must be a CoordinatorLayout or the cast throws ClassCastException. A missing id
         * makes findViewById return null, and that null fails the constructor's non-null parameter
         * check. The arguments are positional, so their order must match the constructor's.
         */
        @JvmStatic
        fun bind(root: View) = InviteFriendsFragmentBinding(
            root as CoordinatorLayout,
            root.findViewById(R.id.back_button),
            root.findViewById(R.id.close_button),
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.title_step_text),
            root.findViewById(R.id.title_third_step_text),
            root.findViewById(R.id.invite_link_plate),
            root.findViewById(R.id.share_button),
            root.findViewById(R.id.bottom_sheet),
            root.findViewById(R.id.fading_text),
            root.findViewById(R.id.learn_more_text),
        )
    }
}
