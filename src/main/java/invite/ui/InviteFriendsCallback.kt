/*
 * Routes a single result value into InviteFriendsFragment, and the id fixed at construction
 * chooses the target. The target is one of the three step titles, the invite link plate, or
 * navigating back.
 */
package invite.ui

import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFriendsFragment
import androidx.navigation.fragment.NavHostFragment

class InviteFriendsCallback(
    private val fragment: InviteFriendsFragment,
    private val id: Int
) : (Any?) -> Unit {

    /**
     * Each branch casts res and throws ClassCastException if res is null or of another type. Any
     * id outside 0 to 3, such as 7 or -1, sets the third-step text.
     */
    override fun invoke(res: Any?) {
        // id selects which part of the screen receives the value
        when (id) {
            0 -> with(fragment) {
                binding.titleText.text = (res as CharSequence)
            }

            1 -> with(fragment) {
                binding.titleStepText.text = (res as CharSequence)
            }

            2 -> with(fragment) {
                binding.inviteLinkPlate.inviteLink = res as CharSequence
            }

            3 -> with(fragment) {
                res as Context
                NavHostFragment.findNavController(this).navigateUp()
            }

            else -> with(fragment) {
                binding.titleThirdStepText.text = (res as CharSequence)
            }
        }
    }
}
