/*
 * Immutable snapshot of the chat screen's visibility flags, banner state, prompt items and list
 * padding.
 */
package app.discover.events

import bannerstate.BannerAdState

data class ChatMessageUiState(
    val proButtonVisible: Boolean,
    val noConnectionVisible: Boolean,
    val isBannerAdLoading: Boolean,
    val bannerAdState: BannerAdState,
    val promptsListItem: List<Any>,
    val promptListPaddingBottom: Float
)
