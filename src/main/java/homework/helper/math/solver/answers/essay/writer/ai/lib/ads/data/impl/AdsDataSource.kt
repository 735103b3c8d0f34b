/*
 * Advances stored ad-watch counters: each method reads a value through a repository, computes the
 * next one and writes it back, returning the incremented watch count.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

class AdsDataSource(
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val freeLimitsDataStoreRepository: FreeLimitsDataStoreRepositoryImpl
) {

    suspend fun updateAndRetrieveVideoWatchedCount(isRewarded: Boolean): Long {
        val updatedCount = userSettingsDataStoreRepository.read { rewardedVideoWatched } + 1L
        // The incremented count is returned even when not rewarded, but it is stored only when
        // rewarded: with 4 stored, a non-rewarded call returns 5 and leaves 4 in storage.
        if (isRewarded) userSettingsDataStoreRepository.update { it.setRewardedVideoWatched(updatedCount) }
        // Read the stored free-limit counter, then store it decreased by one
        val freeRequestCount = freeLimitsDataStoreRepository.read { it.freeUsesLimit } - 1
        freeLimitsDataStoreRepository.update { it.apply { setFirstCount(freeRequestCount) }.build() }
        return updatedCount
    }

    suspend fun updateAndRetrieveInterstitialVideoWatchedCount(): Long {
        val updatedCount = userSettingsDataStoreRepository.read { interstitialVideoWatched } + 1L
        // Unlike the rewarded counter, this one is written back on every call.
        userSettingsDataStoreRepository.update { it.setInterstitialVideoWatched(updatedCount) }
        return updatedCount
    }
}
