/*
 * Loads a rewarded ad through the preloader's ad service on every call, with no readiness check.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

internal class PreloadRewarded(
    private val preloader: PreloadAdInteractorImpl,
) {
    suspend operator fun invoke() {
        preloader.adService.load(AdRequest(AdType.REWARDED_AD))
    }
}
