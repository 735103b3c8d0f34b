/*
 * Implements the chat routes by navigating the given fragment's NavController to nav-graph
 * destinations, with the arguments packed into bundles.
 */
package router

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

/** Opens a chat's screens through the app's navigation graph. */
class ChatRouterImpl : ChatRouter {

    override fun openLimitsPaywall(fragment: Fragment, placement: HtmlRouterPlacement) {
        // The placement travels under the key "placement". bundleOf throws if its type is not one
        // a Bundle can hold.
        fragment.findNavController().navigate(R.id.sn_banner, bundleOf("placement" to placement))
    }

    /** The dislike flow takes the prompt's id, which the chat passes as the answer's id. */
    override fun openDislikeOptions(fragment: Fragment, solutionId: String, taskType: String) {
        // The id must be numeric to pass through: "42" gives promptId 42, while "abc" or "" gives
        // -1.
        fragment.findNavController().navigate(
            R.id.dislikeOptionsScreenFragment,
            bundleOf("promptId" to (solutionId.toIntOrNull() ?: -1)),
        )
    }
}
