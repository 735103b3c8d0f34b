/*
 * Suspends until the billing repository's flow emits, then returns that first value as the premium
 * flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import kotlinx.coroutines.flow.first

internal suspend fun CheckNotificationPermissionUseCaseImpl.isPremiumUser(): Boolean {
    val user = billingRepository.first()
    val premium = user
    return premium
}
