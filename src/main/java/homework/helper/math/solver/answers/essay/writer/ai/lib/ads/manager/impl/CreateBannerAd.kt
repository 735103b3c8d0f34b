/*
 * Maps a visibility flag onto a banner state and passes it to the manager's banner state emitter,
 * suspending for that emit call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl

import bannerstate.BannerAdLoading
import bannerstate.BannerAdShown

/**
 * True selects BannerAdShown, false selects BannerAdLoading.
 */
internal suspend fun AdsManagerImpl.emitBannerAdSource(bannerAdVisibility: Boolean) {
    bannerAdStateEmitter.emitBannerAdSource(if (bannerAdVisibility) BannerAdShown else BannerAdLoading)
}
