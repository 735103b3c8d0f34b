package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import platform.PlatformBridge
import proxyapi.ProxyServerApi
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient

/** Определение для DI модуля. */
internal object ProxyServerEventModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Both are singletons, so the client factory's lookup of ProxyServerApi receives this
        // shared instance.
        module.single<ProxyServerApi>(definition = ProxyServerApiFactory)
        module.single<ProxyEventClient>(definition = ProxyServerEventClientFactory)
    }
}

/** The like/dislike events API and client, for the app's module list. */
val libProxyServerEventModule = module {
    ProxyServerEventModuleDefinition(this)
    // The client's PlatformBridge, as LibPlatformModuleLambda defines it.
    factory { PlatformBridge(androidContext()) }
}
