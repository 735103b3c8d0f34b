package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import logging.AppLogger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel

/**
 * Starts a load only when none is in flight, an ad exists and it is not ready.
 */
internal fun InterstitialAdLoader.loadAd() {
    if (isLoading) {
        AppLogger.log(LogLevel.DEBUG)
        return
    }

    val ad = currentAd()
    if (ad == null) {
        AppLogger.log(LogLevel.DEBUG)
        return
    }

    if (ad.isReady) {
        AppLogger.log(LogLevel.DEBUG)
        return
    }

    // Set before the call so a re-entrant call returns early instead of loading twice.
    isLoading = true
    ad.loadAd()
}
