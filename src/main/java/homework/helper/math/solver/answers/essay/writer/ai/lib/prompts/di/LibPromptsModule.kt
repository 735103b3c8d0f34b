@file:JvmName("PromptsModuleKt")

package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.di

import android.content.Context
import config.PromptsConfig
import org.koin.dsl.module
import repository.PromptsRepository
import service.PromptsService

val libPromptsModule = module {
    // Every request for PromptsService returns the same PromptsConfig.Default instance.
    single<PromptsService> { PromptsConfig.Default }

    // PromptsRepository needs an Android Context to be bound elsewhere in the Koin graph, or
    // resolving it fails at runtime.
    single { PromptsRepository(get<Context>()) }
}
