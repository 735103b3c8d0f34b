package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import chat.api.FileStorageManager
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition for FileStorageManager. It needs the Retrofit registered under the "ProxyServer"
 * qualifier; an unqualified Retrofit binding is not used.
 */
internal class OpenAiApiFactory : Function2<Scope, ParametersHolder, FileStorageManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileStorageManager {
        // The API is served through the proxy-backed Retrofit instance
        return scope.get<Retrofit>(
            qualifier = named("ProxyServer")
        ).createResultApi(FileStorageManager::class.java)
    }
}
