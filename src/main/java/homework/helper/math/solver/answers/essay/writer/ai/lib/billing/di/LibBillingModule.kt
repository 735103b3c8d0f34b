package homework.helper.math.solver.answers.essay.writer.ai.lib.billing.di

import android.content.Context
import billingconfig.BillingConfig
import billingconfigimpl.DefaultBillingConfig
import billingrepository.BillingRepository
import billingservice.BillingService
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingServiceImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

internal val libBillingModule = module {
    // A factory is used, so each get returns DefaultBillingConfig as the expression gives it.
    factory <BillingConfig>() { DefaultBillingConfig }
    single<BillingService> {
        BillingServiceImpl(
            get<Context>(),
            CoroutineScope(Dispatchers.Main),
            get<BillingConfig>(),
        )
    }
    single<BillingRepository> {
        val billingService = get<BillingService>()
        val billingConfig = get<BillingConfig>()
        // Must be declared in another loaded module, or resolution fails at first use.
        val startup = get<I5.a_2>()
        BillingRepositoryImpl(
            CoroutineScope(Dispatchers.Main),
            billingService,
            billingConfig,
            startup,
        )
    }
}
