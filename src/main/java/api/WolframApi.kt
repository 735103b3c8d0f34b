package api

import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.WolframRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.WolframResult
import homework.helper.math.solver.answers.essay.writer.ai.lib.wolframalpha.network.model.WolframStepRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The proxy server's WolframAlpha endpoints, on the "ProxyServer" Retrofit.
 */
interface WolframApi {

    /** Solves the input. */
    @POST("wolfram/solve")
    suspend fun getSolution(
        @Body body: WolframRequest
    ): Result<WolframResult>

    /** Solves the input again with a pod state expanded (the step-by-step solution). */
    @POST("wolfram/steps")
    suspend fun getStepSolution(
        @Body body: WolframStepRequest
    ): Result<WolframResult>
}
