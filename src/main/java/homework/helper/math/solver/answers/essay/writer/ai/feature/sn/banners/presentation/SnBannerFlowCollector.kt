/*
 * Feeds each value of a collected flow into SnBannerViewModel, with kind choosing whether the
 * value is treated as a BannerEventAction or a BannerState. A value of the other type fails its
 * cast with ClassCastException inside the collecting coroutine.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation

import htmlbanner.BannerEventAction
import htmlbanner.BannerState
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 forwards banner event actions, any other kind forwards banner states.
internal class SnBannerFlowCollector(
    val fragment: SnBannerFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val bannerEventAction = value as BannerEventAction
                fragment.viewModel.onHandleBannerEvents(bannerEventAction)
            }
            else -> {
                val bannerState = value as BannerState
                fragment.viewModel.onHandleBannerState(bannerState)
            }
        }
    }
}
