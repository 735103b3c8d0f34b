/*
 * Collects Boolean values about the banner strip and turns each one into view-state updates on
 * DiscoverViewModel. A true value pushes BannerAdSuccessfullyShown and stops there. A false value
 * reads the BANNER_STRIP_AD config flag, works out the bottom padding of the prompt list and
 * pushes a BannerLoadingUpdate. When the flag is on, it also schedules collapseBannerStrip in the
 * supplied scope.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation

import app.discover.events.BannerLoadingUpdate
import homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.ktx.launchAfterDelay
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import updates.BannerAdSuccessfullyShown

class BannerStripCollector(
    private val viewModel: DiscoverViewModel,
    private val coroutineScope: CoroutineScope,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Logs every emitted value at debug level, with no message.
        Logger.log(LogLevel.DEBUG)
        if (value) {
            viewModel.viewState.update(BannerAdSuccessfullyShown(viewModel))
            return
        }

        val isBannerAdEnabled =
            viewModel.configAdapter.isEnabled(ConfigKey.BANNER_STRIP_AD)

        // With the flag on, the padding is the sum of both dimensions; with it off, only the
        // second. For example, sizes of 50 and 16 give 66 or 16.
        val promptListPaddingBottom = if (isBannerAdEnabled)
            viewModel.resourceProvider.dimension(2131165309) +
                    viewModel.resourceProvider.dimension(2131166134)
        else
            viewModel.resourceProvider.dimension(2131166134)

        viewModel.viewState.update(
            BannerLoadingUpdate(
                isBannerAdLoading = isBannerAdEnabled,
                promptListPaddingBottom = promptListPaddingBottom
            )
        )

        if (isBannerAdEnabled) {
            // The collapse runs on the Main dispatcher after 3000 ms, inside the supplied scope.
            // Cancelling that scope earlier drops it, and each false value with the flag on
            // schedules another one.
            coroutineScope.launchAfterDelay(3000L, Dispatchers.Main) {
                viewModel.collapseBannerStrip()
            }
        }
    }
}
