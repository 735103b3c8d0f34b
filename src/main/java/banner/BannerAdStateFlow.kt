/*
 * Holds the latest banner state for observers. It starts at loading until the ads side emits.
 */
package banner

import bannerstate.BannerAdLoading
import bannerstate.BannerAdState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Carries the banner ad state from the ads manager's banner listener to the screen that shows it.
 */
class BannerAdStateFlow {
    private val mutableState = MutableStateFlow<BannerAdState>(BannerAdLoading)

    /**
     * The read-only view means only emitBannerAdSource changes the state.
     */
    val state: StateFlow<BannerAdState> = mutableState.asStateFlow()

    suspend fun emitBannerAdSource(state: BannerAdState) {
        // A StateFlow skips a state equal to the current one.
        mutableState.emit(state)
    }
}
