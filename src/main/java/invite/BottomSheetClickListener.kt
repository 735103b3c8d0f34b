/*
 * One listener class serves several buttons and picks its behaviour from the action code given at
 * construction.
 */
package invite

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment

/**
 * The invite screen's clicks: 0 the back button and 1 the close button leave the screen, any other
 * action (learn more) expands the bottom sheet once it has been set up.
 */
class BottomSheetClickListener(
    private val fragment: InviteFriendsFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A null bottomSheetBehavior makes a learn-more click do nothing, through the ?. call.
        when (action) {
            // Both codes pop the invite screen the same way.
            0, 1 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
