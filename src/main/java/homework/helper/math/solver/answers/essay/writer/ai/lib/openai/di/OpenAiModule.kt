package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di

import org.koin.core.module.Module
import org.koin.dsl.module
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import chat.api.FileStorageManager

object OpenAiModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // FileStorageManager is a singleton, so the client resolves the same instance.
        module.single<FileStorageManager>(definition = OpenAiApiFactory())

        module.single<OpenAiApiClient>(definition = OpenAiClientFactory())
    }
}

/** The completion API and client (also KoinModuleDispatcher 1), for the app's module list. */
val libOpenAiModule = module(moduleDeclaration = OpenAiModule)
