/*
 * Holds one interstitial ad settings data store repository as a read-only property.
 */
package app.settings3

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl

class InterstitialAdSettingsHolder(
    val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
)
