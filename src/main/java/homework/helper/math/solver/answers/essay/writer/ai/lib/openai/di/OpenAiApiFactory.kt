package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.di

import koinqualifier.QualifierFactory
import koinparams.ParametersHolder
import kotlin.jvm.functions.Function2
import openaiapi.OpenAiApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition for OpenAiApi. It needs the Retrofit registered under the "ProxyServer"
 * qualifier; an unqualified Retrofit binding is not used.
 */
internal class OpenAiApiFactory : Function2<Scope, ParametersHolder, OpenAiApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenAiApi {
        // The API is served through the proxy-backed Retrofit instance
        return scope.get<Retrofit>(
            qualifier = QualifierFactory.named("ProxyServer")
        ).create(OpenAiApi::class.java)
    }
}
