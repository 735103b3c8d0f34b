/*
 * One POST with the request serialized as its body, at a path relative to the Retrofit base url;
 * the Result return type needs a call adapter that yields failures instead of throwing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.api

import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.GenerateContentRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model.GenerateContentResult
import retrofit2.http.Body
import retrofit2.http.POST

/** Gemini completions, carried by the proxy server on the "ProxyServer" Retrofit like chats/text. */
interface GeminiApi {
    @POST("chats/gemini")
    suspend fun generateContent(@Body request: GenerateContentRequest): Result<GenerateContentResult>
}
