/*
 * Navigation helpers for the main screen, both resolved through the fragment's NavController.
 */
package image

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.main.screen.NavigateToSnBanner
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

/**
 * Navigation the main screen asks for: the scan (camera) screen for a prompt and the subscription
 * screen.
 */
class ImageUseCase {

    /** Opens the camera destination with the prompt to scan for (CameraFragmentArgs.promptId). */
    fun navigateToTab(fragment: Fragment, tabId: Int) {
        // Navigates by a raw destination id with tabId under the "promptId" key. The key must
        // match the destination's argument name, and navigate throws if the id is not reachable
        // from the current graph.
        fragment.findNavController().navigate(2131362156, bundleOf("promptId" to tabId))
    }

    fun showSubscriptionScreen(fragment: Fragment, placement: HtmlRouterPlacement.FreeRequestCounter) {
        // Uses the generated NavigateToSnBanner directions with the free request counter
        // placement.
        fragment.findNavController().navigate(NavigateToSnBanner(placement))
    }
}
