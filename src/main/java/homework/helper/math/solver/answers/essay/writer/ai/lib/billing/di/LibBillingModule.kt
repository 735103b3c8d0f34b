/*
 * Koin module for billing that supplies one BillingManagerImpl and one BillingRepositoryImpl, each
 * built lazily with its own Main-dispatcher coroutine scope. Building the repository first
 * resolves the manager singleton, so both share that instance and the product-id provider.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.di

import android.content.Context
import billingconfigimpl.DefaultBillingConfig
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import products.ProductIdProvider

internal val libBillingModule = module {
    // Every lookup returns DefaultBillingConfig itself.
    factory<ProductIdProvider> { DefaultBillingConfig }
    single {
        BillingManagerImpl(
            get<Context>(),
            CoroutineScope(Dispatchers.Main),
            get<ProductIdProvider>(),
        )
    }
    single {
        val billingManager = get<BillingManagerImpl>()
        val productIdProvider = get<ProductIdProvider>()
        BillingRepositoryImpl(
            CoroutineScope(Dispatchers.Main),
            billingManager,
            productIdProvider,
        )
    }
}
