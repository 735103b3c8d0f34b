package homework.helper.math.solver.answers.essay.writer.ai.lib.config.di

import splash.SplashStorage

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.SplashConfigRepository

import org.koin.dsl.module

val libConfigModule = module {
    // Callers depend on SplashStorage only; get() resolves the constructor argument from Koin.
    single<SplashStorage> { SplashConfigRepository(get()) }
}
