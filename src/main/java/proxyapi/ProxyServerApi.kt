/*
 * Two POST endpoints, relative to the Retrofit's base URL. Each sends its request object as the
 * body, serialised by that Retrofit's converter, and answers with Result<Unit>.
 */
package proxyapi

import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.dislike.DislikeRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.like.LikeRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The proxy server's answer-feedback events, on the "ProxyServer" Retrofit.
 */
interface ProxyServerApi {

    @POST("events/like")
    suspend fun postLike(
        @Body body: LikeRequest
    ): Result<Unit>

    @POST("events/dislike")
    suspend fun postDislike(
        @Body body: DislikeRequest
    ): Result<Unit>
}
