/*
 * Premium users may always solve another task; for all others, the subscription limit checker
 * decides.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import billing.isPremium

internal suspend fun ScanChatViewModel.isAvailableSolveAnotherTask(): Boolean {
    if (billingRepository.isPremium()) {
        return true
    }

    val hasAvailableLimit = subscriptionLimitChecker.isSolveTaskAvailable()
    if (hasAvailableLimit) {
        return true
    }

    return false
}
