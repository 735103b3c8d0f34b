package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.di

import org.koin.core.parameter.ParametersHolder
import mathpixclient.MathpixClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import app.mathpixapi.MathpixProxyApi
import org.koin.core.scope.Scope

/**
 * Builds the MathpixClientImpl from the MathpixProxyApi in the same scope. The parameters are ignored,
 * so callers cannot pass per-call values.
 */
internal class MathpixClientFactory : Function2<Scope, ParametersHolder, MathpixClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MathpixClient {
        return MathpixClientImpl(scope.get<MathpixProxyApi>())
    }
}
