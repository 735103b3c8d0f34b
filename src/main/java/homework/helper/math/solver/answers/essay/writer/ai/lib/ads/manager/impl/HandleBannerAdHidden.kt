package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl

import bannerstate.BannerAdHidden

/**
 * Emits BannerAdHidden, separate from both visibility states.
 */
internal suspend fun AdsManagerImpl.emitBannerAdHidden() {
    bannerAdStateEmitter.emitBannerAdSource(BannerAdHidden)
}
