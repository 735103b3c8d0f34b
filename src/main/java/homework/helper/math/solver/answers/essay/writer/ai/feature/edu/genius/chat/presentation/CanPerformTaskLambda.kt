package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepository
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitChecker
import uf.H

/**
 * Wraps the access decision as a suspendable callable, so callers invoke it like a function and
 * the billing and limit lookups may suspend.
 */
internal class CanPerformTaskLambda(
    private val billingRepository: BillingRepository,
    private val subscriptionLimitChecker: SubscriptionLimitChecker
) {
    // A subscribed user can always perform the task; otherwise the usage limits decide.
    suspend operator fun invoke(): Boolean {
        return if (billingRepository.H()) {
            true
        } else {
            // Runs only when H() returns false, so subscribed users never hit the limit check.
            subscriptionLimitChecker.check()
        }
    }
}
