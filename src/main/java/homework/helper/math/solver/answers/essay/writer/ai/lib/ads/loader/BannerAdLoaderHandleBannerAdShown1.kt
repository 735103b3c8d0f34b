/*
 * Records a shown banner by setting the store's state to BannerAdShown.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import bannerstate.BannerAdShown

internal suspend fun BannerAdLoader.handleBannerAdShown() {
    store.setState(BannerAdShown)
}
