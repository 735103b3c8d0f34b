/*
 * Retrofit declaration of the upload endpoint.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.api

import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.model.ShortyFileResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The proxy server's file store, on the "ProxyServer" Retrofit: a file is posted as raw bytes and
 * served back from the accessUrl of the answer.
 */
interface ServerFilesApi {

    /**
     * extension travels as a query parameter, so "png" gives files?extension=png, and the body is
     * sent as given. Failures come back inside the Result, which the client unwraps with
     * getOrThrow.
     */
    @POST("files")
    suspend fun uploadFile(
        @Query("extension") extension: String,
        @Body body: RequestBody
    ): Result<ShortyFileResponse>
}
