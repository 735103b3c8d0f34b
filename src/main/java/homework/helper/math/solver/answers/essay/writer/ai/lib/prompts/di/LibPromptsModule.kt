@file:JvmName("PromptsModuleKt")

package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.di

import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import org.koin.dsl.module
import prompts.PromptsManager

val libPromptsModule = module {
    // One manager for the app, so the prompts tree is read from R.raw.prompts once and cached.
    // PromptsManagerImpl needs an Android Context to be bound elsewhere in the Koin graph, or
    // resolving it fails at runtime.
    single<PromptsManager> { PromptsManagerImpl(get<Context>()) }
}
