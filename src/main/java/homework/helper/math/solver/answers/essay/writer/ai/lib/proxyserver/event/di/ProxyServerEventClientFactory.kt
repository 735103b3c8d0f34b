/*
 * Builds the ProxyEventClient for Koin by wiring a ProxyServerEventClientImpl to the
 * PlatformBridge and ProxyServerApi resolved from the same scope.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.impl.ProxyServerEventClientImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import platform.PlatformBridge
import proxyapi.ProxyServerApi
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient

/** Фабрика для [ProxyEventClient]. */
internal object ProxyServerEventClientFactory : Function2<Scope, ParametersHolder, ProxyEventClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProxyEventClient {
        // Each call makes a new instance, and the module definition's single keeps the first one.
        // The API comes from ProxyServerApiFactory and the bridge from the module's factory, and
        // get fails if either is missing.
        return ProxyServerEventClientImpl(
            platformBridge = scope.get<PlatformBridge>(),
            proxyServerApi = scope.get<ProxyServerApi>()
        )
    }
}
