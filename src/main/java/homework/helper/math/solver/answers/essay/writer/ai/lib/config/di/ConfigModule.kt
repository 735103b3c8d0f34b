package homework.helper.math.solver.answers.essay.writer.ai.lib.config.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManagerImpl

import org.koin.dsl.module

val libConfigModule = module {
    // Callers depend on ConfigManager only; get() resolves the constructor argument from Koin.
    single<ConfigManager> { ConfigManagerImpl(get()) }
}
