/*
 * The chat navigation contract. Each call takes the fragment whose navigation controller carries
 * out the move, and ChatRouterImpl implements it over the nav graph.
 */
package router

import androidx.fragment.app.Fragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

/** Opens the screens that a chat leads to. */
interface ChatRouter {
    fun openLimitsPaywall(fragment: Fragment, placement: HtmlRouterPlacement)

    fun openDislikeOptions(fragment: Fragment, solutionId: String, taskType: String)
}
