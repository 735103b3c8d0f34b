/*
 * Checks that a subscription listed by the store becomes an active subscription in the
 * Koin-provided BillingRepositoryImpl. playStoreListing is called before the repository is
 * fetched. The test polls with a limit of 10 before the final assert, which reports the outcome if
 * the subscription never appeared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing

import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.playStoreListing
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import subscription.hasActiveSubscription

@RunWith(RobolectricTestRunner::class)
class StorePurchaseTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun aPurchaseTheStoreListsMakesTheUserASubscriber() {
        playStoreListing("math.solver.android.sub.1y_20")
        val billing = GlobalContext.get().get<BillingRepositoryImpl>()
        idleUntil(10) { billing.hasActiveSubscription() }
        assertTrue(billing.hasActiveSubscription())
    }
}
