package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl

import bannerstate.ChatSourceDefault
import bannerstate.ChatSourceOther

/**
 * True selects ChatSourceDefault, false selects ChatSourceOther.
 */
internal suspend fun AdsManagerImpl.emitBannerAdSource(bannerAdVisibility: Boolean) {
    bannerAdStateEmitter.emitBannerAdSource(if (bannerAdVisibility) ChatSourceDefault else ChatSourceOther)
}
