/*
 * Refreshes the solve-task limits through subscriptionLimitChecker only for users whom
 * billingRepository does not report as premium.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import billing.isPremium

internal suspend fun EduGeniusChatViewModel.updateSubscriptionLimitsIfNeeded() {
    val isPrimium = billingRepository.isPremium()
    if (!isPrimium) {
        subscriptionLimitChecker.updateSolveTaskLimits()
    }
}
