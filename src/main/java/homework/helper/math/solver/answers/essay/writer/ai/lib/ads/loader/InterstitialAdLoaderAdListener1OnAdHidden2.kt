/*
 * Responds to the interstitial being hidden by calling reloadAd on the loader.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

internal suspend fun InterstitialAdLoader.onAdHidden() {
    reloadAd()
}
