package app.settings.holder

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl

/**
 * Holds only the interstitial ad settings repository passed at construction.
 */
class ApiErrorMapper(
    val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl
)
