/*
 * Wraps a settings list item whose layout root is an InvitePlateView.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding

import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView

/** View binding of res/layout/item_settings_invite_plate.xml, whose root is the plate itself. */
class ItemSettingsInvitePlateBinding(private val rootView: InvitePlateView) : ViewBinding {
    /**
     * The return type is narrowed to InvitePlateView, so callers reach the plate without a cast.
     */
    override fun getRoot(): InvitePlateView = rootView
}
