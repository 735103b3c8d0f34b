/*
 * Handles a tap on the pro plate by tracking settings_go_pro_tap on the IO dispatcher. Then, back
 * on the caller's context, it opens the subscription screen with the free request counter
 * placement, but only after tracking has finished.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.main.screen.ShowSubscriptionScreenEvent

internal suspend fun proPlateClickedJob(viewModel: MainViewModel) {
    withContext(Dispatchers.IO) {
        viewModel.analyticsAdapter.trackEvent("settings_go_pro_tap")
    }
    viewModel.viewState.emit(ShowSubscriptionScreenEvent(HtmlRouterPlacement.FreeRequestCounter("request_counter")))
}
