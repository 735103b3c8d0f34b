/*
 * Registers the file upload API and its client as Koin singletons.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.client.impl.ServerFilesClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.api.ServerFilesApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The file upload API and client, for the app's module list. */
val libProxyServerFilesModule = module {
    single<ServerFilesApi> {
        // This needs a Retrofit registered under the "ProxyServer" qualifier, otherwise Koin fails
        // to resolve it. createResultApi builds the interface whose calls return Result.
        get<Retrofit>(named("ProxyServer")).createResultApi(ServerFilesApi::class.java)
    }
    single {
        // androidContext() requires Koin to be started with an Android context, and get() supplies
        // the ServerFilesApi above.
        ServerFilesClientImpl(androidContext(), get())
    }
}
