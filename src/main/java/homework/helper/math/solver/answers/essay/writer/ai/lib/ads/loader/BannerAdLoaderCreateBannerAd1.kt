/*
 * Sets the banner store's state from visibility: shown when visible, otherwise loading.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import bannerstate.BannerAdLoading
import bannerstate.BannerAdShown

internal suspend fun BannerAdLoader.createBannerAd(visible: Boolean) {
    store.setState(
        if (visible) BannerAdShown else BannerAdLoading
    )
}
