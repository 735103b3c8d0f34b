package subscription

import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl

/**
 * True while Play Billing reports an active subscription. Until a purchase query succeeds (no
 * billing service, or not yet connected) this is false, so the user counts as unpaid.
 */
fun BillingRepositoryImpl.hasActiveSubscription(): Boolean = productDetailsFlow.value
