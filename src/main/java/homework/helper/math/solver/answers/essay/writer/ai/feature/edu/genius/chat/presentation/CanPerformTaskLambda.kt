package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import billing.isPremium
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl

/**
 * Wraps the access decision as a suspendable callable, so callers invoke it like a function and
 * the billing and limit lookups may suspend.
 */
internal class CanPerformTaskLambda(
    private val billingRepository: BillingRepositoryImpl,
    private val subscriptionLimitChecker: SubscriptionLimitRepositoryImpl
) {
    // A subscribed user can always perform the task; otherwise the usage limits decide.
    suspend operator fun invoke(): Boolean {
        return if (billingRepository.isPremium()) {
            true
        } else {
            // Runs only when isPremium() returns false, so subscribed users never hit the limit check.
            subscriptionLimitChecker.isSolveTaskAvailable()
        }
    }
}
