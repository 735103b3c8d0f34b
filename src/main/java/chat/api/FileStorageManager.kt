/*
 * Declares a Retrofit service whose single suspend call posts a completions request to chats/text
 * and returns the outcome as a Result.
 */
package chat.api

import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.GetCompletionsRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model.GetCompletionsResult
import retrofit2.http.Body
import retrofit2.http.POST

internal interface FileStorageManager {

    @POST("chats/text")
    suspend fun getCompletions(
        @Body body: GetCompletionsRequest
    ): Result<GetCompletionsResult>
}
