/*
 * Starts an interstitial load unless one is running, no ad exists, or the ad is ready; each skip
 * logs at debug level.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

internal fun InterstitialAdLoader.loadAd() {
    if (isLoading) {
        Logger.log(LogLevel.DEBUG)
        return
    }

    val ad = currentAd()
    if (ad == null) {
        Logger.log(LogLevel.DEBUG)
        return
    }

    if (ad.isReady) {
        Logger.log(LogLevel.DEBUG)
        return
    }

    // Marked before starting so later calls return early at the first check.
    isLoading = true
    ad.loadAd()
}
