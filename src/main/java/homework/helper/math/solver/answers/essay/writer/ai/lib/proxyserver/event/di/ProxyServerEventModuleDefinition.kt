package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.di

import org.koin.core.module.Module
import proxyapi.ProxyServerApi
import proxyevent.ProxyEventClient

/** Определение для DI модуля. */
internal object ProxyServerEventModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Both are singletons, so the client factory's lookup of ProxyServerApi receives this
        // shared instance.
        module.single<ProxyServerApi>(definition = ProxyServerApiFactory)
        module.single<ProxyEventClient>(definition = ProxyServerEventClientFactory)
    }
}
