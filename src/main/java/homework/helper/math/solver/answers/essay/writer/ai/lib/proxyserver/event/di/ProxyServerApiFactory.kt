/*
 * Builds the ProxyServerApi for Koin by taking the Retrofit instance registered under the
 * "ProxyServer" qualifier and turning it into the API through createResultApi.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import proxyapi.ProxyServerApi
import retrofit2.Retrofit

/** Фабрика для [ProxyServerApi]. */
internal object ProxyServerApiFactory : Function2<Scope, ParametersHolder, ProxyServerApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProxyServerApi {
        // This name must match the qualifier the Retrofit was registered under, or scope.get fails
        // on resolution.
        val qualifier = named("ProxyServer")
        return scope.get<Retrofit>(qualifier).createResultApi(
            ProxyServerApi::class.java
        )
    }
}
