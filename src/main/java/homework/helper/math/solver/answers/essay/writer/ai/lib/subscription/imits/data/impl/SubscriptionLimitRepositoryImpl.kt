package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.FreeLimitsConfigAdapter
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl

/**
 * Holds the free-request limit logic; every method is currently unimplemented and throws
 * NotImplementedError when called.
 */
class SubscriptionLimitRepositoryImpl(
    private val freeLimitsConfigAdapter: FreeLimitsConfigAdapter,
    private val trueTimeManager: TrueTimeManager,
    private val freeLimitsDataStoreRepository: FreeLimitsDataStoreRepositoryImpl,
    private val resetUnit: ResetUnit
) {

    suspend fun isSolveTaskAvailable(): Boolean {
        TODO()
    }

    suspend fun updateSolveTaskLimits() {
        TODO()
    }

    suspend fun getFreeRequestCount(): Int {
        TODO()
    }

    /**
     * Calling this throws until it has a body, so callers cannot rely on a reset occurring.
     */
    suspend fun checkAndResetLimit() {
        TODO()
    }
}
