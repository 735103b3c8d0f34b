package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import premium.isPrimium

internal suspend fun EduGeniusChatViewModel.updateSubscriptionLimitsIfNeeded() {
    val isPrimium = billingRepository.isPrimium()
    // Limits are refreshed only for users without premium.
    if (!isPrimium) {
        subscriptionLimitChecker.refreshLimits()
    }
}
