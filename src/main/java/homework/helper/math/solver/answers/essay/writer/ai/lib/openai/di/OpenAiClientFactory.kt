package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di

import koinparams.ParametersHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.impl.OpenAiClientImpl
import kotlin.jvm.functions.Function2
import openaiapi.OpenAiApi
import platformkey.PlatformKeyA
import org.koin.core.scope.Scope

/**
 * Wires OpenAiClientImpl with the OpenAiApi and a PlatformKeyA from the scope. Both must be
 * resolvable here, and the parameters are ignored.
 */
internal class OpenAiClientFactory : Function2<Scope, ParametersHolder, OpenAiClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenAiClient {
        return OpenAiClientImpl(
            scope.get<OpenAiApi>(),
            scope.get<PlatformKeyA>()
        )
    }
}
