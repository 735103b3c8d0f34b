package app.settings.holder

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl

/**
 * Holds only the interstitial ad settings repository passed at construction.
 */
class ApiErrorMapper(
    val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl
) {
    /** Clears the stored new-session flag of the interstitial ad. */
    suspend operator fun invoke() {
        interstitialAdSettingsDataStoreRepository.updateEnabled(false)
    }
}
