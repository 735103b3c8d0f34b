package app.discover.events

import app.banner.ChatSource

/**
 * Immutable screen state; BannerLoadingUpdate changes it by copying.
 */
data class UiState(
    val proButtonVisible: Boolean,
    val noConnectionVisible: Boolean,
    val isBannerAdLoading: Boolean,
    val bannerAdState: ChatSource,
    val promptsListItem: List<Any>,
    val promptListPaddingBottom: Float
)
