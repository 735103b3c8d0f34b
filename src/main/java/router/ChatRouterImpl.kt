package router

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

/** The chat screens' way to the paywall (the SN banner destination with its placement). */
class ChatRouterImpl : ChatRouter {
    override fun openLimitsPaywall(fragment: Fragment, placement: HtmlRouterPlacement) {
        fragment.findNavController().navigate(R.id.sn_banner, bundleOf("placement" to placement))
    }

    /** The graph has no dislike-options destination (J18 is not in the build): nothing opens. */
    override fun openDislikeOptions(fragment: Fragment, solutionId: String, taskType: String) = Unit
}
