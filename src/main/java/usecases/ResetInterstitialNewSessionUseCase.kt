/*
 * Single-step use case that writes false to the interstitial settings store's enabled flag.
 * Because it is suspend, it must run inside a coroutine.
 */
package usecases

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl

/**
 * Clears the interstitial "new session" flag once a prompt is opened.
 */
class ResetInterstitialNewSessionUseCase(
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke() {
        interstitialAdSettingsDataStoreRepository.updateEnabled(false)
    }
}
