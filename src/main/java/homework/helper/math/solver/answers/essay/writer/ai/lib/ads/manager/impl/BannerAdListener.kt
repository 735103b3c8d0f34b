/*
 * Relays MAX banner ad callbacks to the ads manager: load and display successes push the shown
 * state, while failures and hides go to the manager's hidden handler. Clicks, expansions and
 * collapses are only logged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.launch
import logging.Logger

class BannerAdListener(private val adsManager: AdsManagerImpl) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // emitBannerAdSource suspends, so this non-suspending callback launches it in the
        // manager's banner scope and returns without waiting for the emit.
        adsManager.bannerCoroutineScope.launch {
            adsManager.emitBannerAdSource(true)
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Banner ad clicked." }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // A failed load is handled the same way as a hidden banner.
        adsManager.handleBannerAdHidden()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adsManager.handleBannerAdHidden()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Displaying re-emits the same shown state that was already sent on load.
        adsManager.bannerCoroutineScope.launch {
            adsManager.emitBannerAdSource(true)
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        adsManager.handleBannerAdHidden()
    }

    override fun onAdExpanded(ad: MaxAd) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Banner ad expanded." }
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Logger.log(LogLevel.DEBUG, LogTopic.NONE) { "Banner ad collapsed." }
    }
}
