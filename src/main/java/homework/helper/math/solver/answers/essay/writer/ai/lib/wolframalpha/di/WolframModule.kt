/*
 * Koin module for the Wolfram library: one shared WolframApi built from the Retrofit instance
 * qualified as ProxyServer, one shared WolframClientImpl, and a new WolframRepositoryImpl on each
 * request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import api.WolframApi
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.WolframClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.client.impl.WolframClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.repository.impl.WolframRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val libWolframModule = module {
    single<WolframApi> {
        // Resolution fails unless another module registers a Retrofit under the ProxyServer
        // qualifier.
        val retrofit = get<Retrofit>(named("ProxyServer"))
        retrofit.createResultApi(WolframApi::class.java)
    }
    single<WolframClient> {
        WolframClientImpl(get())
    }
    // A factory builds a fresh repository on every injection, unlike the two singles above.
    factory {
        WolframRepositoryImpl()
    }
}
