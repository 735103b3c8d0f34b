/*
 * Connects one banner build to the screen. Errors go to SnBannerViewModel, which ends the wait and
 * opens the fallback. A ready banner fragment is placed in the screen's container and then
 * observed for events and state. This is the handler given to HtmlBannerWebViewFragment.prepare in
 * SnBannerDispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import homework.helper.math.solver.answers.essay.writer.ai.R

internal class SnBannerFragmentHandler(
    val fragment: SnBannerFragment,
) {
    fun handleError(e: Exception) {
        fragment.viewModel.onHandleSnError(e)
    }

    fun showBanner(event: String, bannerUrl: String, bannerFragment: HtmlBannerWebViewFragment) {
        val childFragmentManager = fragment.childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, bannerFragment, "SnBannerFragment")
        // commit schedules the replacement asynchronously and throws IllegalStateException if the
        // host's state is already saved. The observers below start right away, before the
        // transaction runs.
        transaction.commit()
        // Events are hooked before state, both on the same fragment instance that was just placed.
        fragment.handleBannerEvents(bannerFragment)
        fragment.handleBannerState(bannerFragment)
    }
}
