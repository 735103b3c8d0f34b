package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.di

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.createResultApi
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import app.mathpixapi.MathpixProxyApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition for MathpixProxyApi. It resolves the Retrofit bound under the "ProxyServer"
 * qualifier, so that qualified binding must be registered or resolution fails.
 */
internal class MathpixApiFactory : Function2<Scope, ParametersHolder, MathpixProxyApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MathpixProxyApi {
        // The API is served through the proxy-backed Retrofit instance
        return scope.get<Retrofit>(
            qualifier = named("ProxyServer")
        ).createResultApi(MathpixProxyApi::class.java)
    }
}
