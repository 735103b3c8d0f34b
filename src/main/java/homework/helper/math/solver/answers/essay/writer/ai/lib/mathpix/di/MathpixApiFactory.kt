package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.di

import koinqualifier.QualifierFactory
import koinparams.ParametersHolder
import mathpixapi.MathpixApi
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition for MathpixApi. It resolves the Retrofit bound under the "ProxyServer"
 * qualifier, so that qualified binding must be registered or resolution fails.
 */
internal class MathpixApiFactory : Function2<Scope, ParametersHolder, MathpixApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MathpixApi {
        // The API is served through the proxy-backed Retrofit instance
        return scope.get<Retrofit>(
            qualifier = QualifierFactory.named("ProxyServer")
        ).create(MathpixApi::class.java)
    }
}
