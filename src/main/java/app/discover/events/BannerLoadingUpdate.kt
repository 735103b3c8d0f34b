/*
 * Reducer copying a ChatMessageUiState with the pro button forced visible and the banner-loading
 * flag and prompt list bottom padding replaced.
 */
package app.discover.events

class BannerLoadingUpdate(
    private val promptListPaddingBottom: Float,
    private val isBannerAdLoading: Boolean
) : (ChatMessageUiState) -> ChatMessageUiState {

    override fun invoke(uiState: ChatMessageUiState): ChatMessageUiState {
        return uiState.copy(
            proButtonVisible = true,
            isBannerAdLoading = isBannerAdLoading,
            promptListPaddingBottom = promptListPaddingBottom
        )
    }
}
