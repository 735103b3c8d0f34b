/*
 * Wraps the navigation actions that lead out of the HTML web view screen.
 */
package htmlrouter

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.htmlwebview.ui.NavigateToSnBanner
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

/** Navigation out of HtmlWebViewFragment. */
class HtmlWebViewRouter {

    /** Opens the SN banner (paywall) for the onboarding [placement]. */
    fun navigateToSnBanner(fragment: Fragment, placement: HtmlRouterPlacement.Onboarding) {
        // Navigation uses the fragment's NavController, so navigate throws unless the current
        // destination defines this action.
        fragment.findNavController().navigate(NavigateToSnBanner(placement))
    }

    /** Opens the premium banner, the SN banner with the onboarding placement. */
    fun navigateToPremium(fragment: Fragment) {
        // Delegates to navigateToSnBanner with a fixed placement argument of 0.
        navigateToSnBanner(fragment, HtmlRouterPlacement.Onboarding(0))
    }
}
