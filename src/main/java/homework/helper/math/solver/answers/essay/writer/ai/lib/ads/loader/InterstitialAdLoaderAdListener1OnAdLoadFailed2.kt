/*
 * Responds to a failed interstitial load by calling reloadAd on the loader.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

internal suspend fun InterstitialAdLoader.onAdLoadFailed() {
    reloadAd()
}
