/*
 * Registers the subscription limit checker and its config as Koin singletons on the given module,
 * each built by its own factory object.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.SubscriptionLimitConfig
import limits.SubscriptionLimitChecker
import org.koin.core.module.Module

/** Определение для DI модуля. */
internal object SubscriptionLimitModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // This checker's factory resolves SubscriptionLimitConfig, so the config on the next line
        // must share the module. Singles are built lazily, so the order of these two lines does
        // not matter.
        module.single<SubscriptionLimitChecker>(definition = SubscriptionLimitRepositoryFactory)
        module.single<SubscriptionLimitConfig>(definition = SubscriptionLimitConfigFactory)
    }
}
