/*
 * Writes a billing state to the debug log using its string form.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import billing.BillingState
import logging.Logger

class BillingResultLogger {
    operator fun invoke(billingResult: BillingState) {
        Logger.d(billingResult.toString())
    }
}
