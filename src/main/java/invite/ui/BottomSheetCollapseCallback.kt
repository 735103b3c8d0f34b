/*
 * Reacts to the movement of the invite screen's bottom sheet. It fades the fragment's fadingText
 * as the sheet opens and changes the behavior's peek height once the sheet collapses.
 */
package invite.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment

internal class BottomSheetCollapseCallback(
    private val behavior: BottomSheetBehavior<*>,
    @param:BottomSheetBehavior.State private val targetState: Int,
    private val fragment: InviteFriendsFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * slideOffset is 0 when collapsed and 1 when expanded, so the text is opaque when collapsed
     * and invisible when expanded. For example, an offset of 0.25 gives alpha 0.75.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        with(fragment) {
            binding.fadingText.alpha = 1f - slideOffset
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.peekHeight = targetState
        }
    }
}
