package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di

import org.koin.core.parameter.ParametersHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.impl.OpenAiClientImpl
import chat.api.FileStorageManager
import provider.TimeProvider
import org.koin.core.scope.Scope

/**
 * Wires OpenAiClientImpl with the FileStorageManager and a TimeProvider from the scope. Both must be
 * resolvable here, and the parameters are ignored.
 */
internal class OpenAiClientFactory : Function2<Scope, ParametersHolder, OpenAiApiClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenAiApiClient {
        return OpenAiClientImpl(
            scope.get<FileStorageManager>(),
            scope.get<TimeProvider>()
        )
    }
}
