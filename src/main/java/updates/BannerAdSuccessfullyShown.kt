/*
 * A state reducer for the discover screen. It takes the current UI state and returns a copy with
 * the banner-loading flag cleared and the bottom padding recomputed.
 */
package updates

import app.discover.events.ChatMessageUiState
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverViewModel

/**
 * The discover state once the banner ad is shown: the loading strip goes away and the list keeps
 * room for the banner above its bottom spacing.
 */
class BannerAdSuccessfullyShown(
    private val viewModel: DiscoverViewModel
) : (ChatMessageUiState) -> ChatMessageUiState {

    override fun invoke(uiState: ChatMessageUiState): ChatMessageUiState {
        // The padding is the sum of two dimension resources read through the view model's resource
        // provider. All other fields keep their values.
        return uiState.copy(
            isBannerAdLoading = false,
            promptListPaddingBottom = viewModel.resourceProvider.dimension(2131165309) +
                    viewModel.resourceProvider.dimension(2131166134)
        )
    }
}
