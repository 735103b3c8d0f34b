/*
 * Offers two navigation actions out of the Discover host. Each action is built from its argument
 * and run on the NavController found from the fragment. findNavController throws if the fragment
 * is not inside a NavHost.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.discover.events.NavigateToChat
import app.discover.events.NavigateToSnBanner
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

/**
 * Navigation out of the Discover tab; [fragment] is the destination that hosts the tab.
 */
class DiscoverNavigator {
    fun navigateToSnBanner(fragment: Fragment, placement: HtmlRouterPlacement.BannerStripAd) {
        fragment.findNavController().navigate(NavigateToSnBanner(placement))
    }

    fun navigateToChat(fragment: Fragment, taskInput: TaskInput.OpenAIInput) {
        fragment.findNavController().navigate(NavigateToChat(taskInput))
    }
}
