package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di

import koinmodule.Module
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiClient
import kotlin.jvm.functions.Function1
import openaiapi.OpenAiApi

object OpenAiModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // OpenAiApi is a singleton, so the client resolves the same instance.
        module.single<OpenAiApi>(definition = OpenAiApiFactory())

        module.single<OpenAiClient>(definition = OpenAiClientFactory())
    }
}
