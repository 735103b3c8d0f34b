/*
 * Provides the SubscriptionLimitChecker for Koin as a SubscriptionLimitRepositoryImpl built from
 * the scope's SubscriptionLimitConfig, InviteLocalStore and TmpStore.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.SubscriptionLimitConfig
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import invite.InviteLocalStore
import limits.SubscriptionLimitChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import splash.TmpStore

/** Фабрика для [SubscriptionLimitChecker]. */
internal object SubscriptionLimitRepositoryFactory : Function2<Scope, ParametersHolder, SubscriptionLimitChecker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionLimitChecker {
        // Resolving the config here also builds it through SubscriptionLimitConfigFactory, which
        // in turn needs SplashStorage and SplashConfig. InviteLocalStore and TmpStore must also be
        // registered in the scope, or get fails.
        return SubscriptionLimitRepositoryImpl(
            config = scope.get<SubscriptionLimitConfig>(),
            tokensLocalStore = scope.get<InviteLocalStore>(),
            tmpStore = scope.get<TmpStore>()
        )
    }
}
