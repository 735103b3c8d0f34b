/*
 * Tracks free requests against a per-period limit, with an extra invite-based allowance that is
 * used once that limit is reached. Both query methods first call checkAndResetLimit, which
 * compares the current time from TrueTimeManager with the stored timestamp and resets the counter
 * once the configured number of days has passed. updateSolveTaskLimits records one use: within the
 * limit it increments the counter and stores the current time, otherwise it decrements the invite
 * allowance. Limits are fetched from FreeLimitsConfigAdapter on every call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.FreeLimitsConfigAdapter
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import truetime.TrueTimeManager

class SubscriptionLimitRepositoryImpl(
    private val freeLimitsConfigAdapter: FreeLimitsConfigAdapter,
    private val trueTimeManager: TrueTimeManager,
    private val freeLimitsDataStoreRepository: FreeLimitsDataStoreRepositoryImpl
) {
    private val resetUnit: DurationUnit = DurationUnit.DAYS

    // Resets the usage counter once the configured period has passed since the last reset.
    suspend fun checkAndResetLimit() {
        val lastResetTimestamp = freeLimitsDataStoreRepository.read { it.lastTimeSuccessRequestChatMillis }
        val frequencyDays = freeLimitsConfigAdapter.getFrequencyDaysLimit()
        val durationToAdd: Duration = frequencyDays.toDuration(resetUnit)
        // For 3 days this is 259,200,000 ms; a period of zero or fewer days gives a non-positive
        // value, and the next line then skips any reset.
        val durationMillis = durationToAdd.inWholeMilliseconds
        if (durationMillis <= 0) return
        val currentTime = trueTimeManager.now().time
        // With a 1-day period, a use stored at T triggers a reset once the current time reaches T
        // + 86,400,000.
        if (currentTime - lastResetTimestamp >= durationMillis) {
            Logger.d(LogTopic.NONE) { "checkAndResetLimit: RESET" }
            freeLimitsDataStoreRepository.update { it.apply { setFirstCount(0) }.build() }
        }
    }

    suspend fun getFreeRequestCount(): Int {
        checkAndResetLimit()
        val freeLimit = freeLimitsDataStoreRepository.read { it.inviteFreeUsesLimit }
        val maxLimit = freeLimitsConfigAdapter.getNumberOfLimits()
        val usedCount = freeLimitsDataStoreRepository.read { it.freeUsesLimit }
        // Example: max 5, used 3 and invite 2 give 4. If the configured maximum falls below the
        // stored count, the first term turns negative and eats into the invite share.
        val remainingTotal = (maxLimit - usedCount) + freeLimit
        return remainingTotal
    }

    suspend fun isSolveTaskAvailable(): Boolean {
        checkAndResetLimit()
        val usedCount = freeLimitsDataStoreRepository.read { it.freeUsesLimit }
        val maxLimit = freeLimitsConfigAdapter.getNumberOfLimits()
        val freeLimit = freeLimitsDataStoreRepository.read { it.inviteFreeUsesLimit }
        val hasFreeLimit = freeLimit > 0
        val isLimitReached = usedCount >= maxLimit

        // Availability is false only when both conditions hold: max 5, used 5 and invite 0 give
        // false, while invite 1 gives true.
        val result = !(isLimitReached && !hasFreeLimit)
        Logger.d(LogTopic.NONE) {
            "isSolveTaskAvailable:\n" +
                    "maxLimit = $maxLimit\n" +
                    "usedCount = $usedCount\n" +
                    "freeLimit = $freeLimit\n" +
                    "hasFreeLimit = $hasFreeLimit\n" +
                    "isLimitReached = $isLimitReached\n" +
                    "result = $result"
        }
        return result
    }

    suspend fun updateSolveTaskLimits() {
        val currentUsage = freeLimitsDataStoreRepository.read { it.freeUsesLimit }

        val newUsage = currentUsage + 1
        val maxUsageLimit = freeLimitsConfigAdapter.getNumberOfLimits()
        // With max 5 and usage 5, newUsage 6 exceeds the limit, so the invite allowance is reduced
        // instead (floored at 0) and the usage counter stays at 5.
        if (newUsage > maxUsageLimit) {
            val currentFreeLimit = freeLimitsDataStoreRepository.read { it.inviteFreeUsesLimit }
            Logger.d(LogTopic.NONE) { "updateSolveTaskLimits: ${max(0, currentFreeLimit - 1)}" }
            freeLimitsDataStoreRepository.update { it.apply { setSecondCount(max(0, currentFreeLimit - 1)) }.build() }
        } else {
            Logger.d(LogTopic.NONE) { "updateSolveTaskLimits: $newUsage" }
            freeLimitsDataStoreRepository.update { it.apply { setFirstCount(newUsage) }.build() }
            // The time is stored only on this branch, so uses charged to the invite allowance
            // leave it unchanged.
            val currentTime = trueTimeManager.now().time
            freeLimitsDataStoreRepository.update { it.apply { setLastTime(currentTime) }.build() }
        }
    }
}
