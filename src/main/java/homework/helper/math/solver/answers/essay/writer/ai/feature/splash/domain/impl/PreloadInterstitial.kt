/*
 * Requests an interstitial ad load only when the ad service reports none ready, so no load starts
 * while one is ready.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

internal class PreloadInterstitial(
    private val preloader: PreloadAdInteractorImpl,
) {
    suspend operator fun invoke() {
        val adService = preloader.adService
        if (!adService.isInterstitialReady()) 
            adService.load(AdRequest(AdType.INTERSTITIAL_AD))
    }
}
