/*
 * True only when the billing state equals Connected, and every other state gives false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import billing.BillingState

class IsBillingConnectedPredicate {
    operator fun invoke(billingResult: BillingState): Boolean =
        billingResult == BillingState.Connected
}
