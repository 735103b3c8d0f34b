/*
 * Records a hidden banner by setting the store's state to BannerAdHidden.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import bannerstate.BannerAdHidden

internal suspend fun BannerAdLoader.handleBannerAdHidden() {
    store.setState(BannerAdHidden)
}
