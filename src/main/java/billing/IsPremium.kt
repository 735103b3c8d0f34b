package billing

import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.flow.first

/** True while the billing state holds an active subscription. */
suspend fun BillingRepositoryImpl.isPremium(): Boolean = productDetailsFlow.first()
