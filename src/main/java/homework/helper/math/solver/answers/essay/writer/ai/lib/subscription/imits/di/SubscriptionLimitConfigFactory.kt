/*
 * Creates SubscriptionLimitConfig for Koin from the SplashStorage and SplashConfig found in the
 * scope, ignoring the parameters.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.SubscriptionLimitConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import splash.SplashConfig
import storage.SplashStorage

/** Фабрика для [SubscriptionLimitConfig]. */
internal object SubscriptionLimitConfigFactory : Function2<Scope, ParametersHolder, SubscriptionLimitConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionLimitConfig {
        // SplashStorage goes into omboLocalStore and SplashConfig into kievConfig. Both must be
        // defined in the scope, or get fails when the config is first resolved.
        return SubscriptionLimitConfig(
            omboLocalStore = scope.get<SplashStorage>(),
            kievConfig = scope.get<SplashConfig>()
        )
    }
}
