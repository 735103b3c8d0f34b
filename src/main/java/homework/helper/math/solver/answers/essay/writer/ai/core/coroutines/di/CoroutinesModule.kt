/*
 * Koin module that registers one shared SplashStartup for the app.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.di

import org.koin.dsl.module
import startup.SplashStartup

internal val coreCoroutinesModule = module {
    single { SplashStartup() }
}
