/*
 * Builds like and dislike requests stamped with this device's id and posts them through
 * ProxyServerApi. Both methods share one shape: they build the metadata, wrap it in the request
 * type, post it, and pass any failure through toSolvoApiException. A success is returned
 * unchanged.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.impl

import app.network.mapping.toSolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.client.ProxyEventClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.dislike.DislikeMetadata
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.dislike.DislikeRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.like.LikeMetadata
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.like.LikeRequest
import platform.PlatformBridge
import proxyapi.ProxyServerApi

class ProxyServerEventClientImpl(
    private val platformBridge: PlatformBridge,
    private val proxyServerApi: ProxyServerApi
) : ProxyEventClient {

    /** Records a like of this device for the answer (solutionId) to the question (taskType). */
    override suspend fun likeSolution(question: String, answer: String): Result<Unit> {
        // The device id is read from PlatformBridge on every call, so each like carries the id
        // current at that moment.
        val request = LikeRequest(
            LikeMetadata(
                deviceId = platformBridge.getDeviceId(),
                taskType = question,
                solutionId = answer
            )
        )
        val result = proxyServerApi.postLike(request)
        // exceptionOrNull is null on success, so the elvis returns the original result and only a
        // failure is rewrapped.
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }

    /**
     * comment becomes the dislike's feedback text, while category and completion fill the same
     * taskType and solutionId slots that a like uses.
     */
    override suspend fun send(comment: String, category: String, completion: String): Result<Unit> {
        val request = DislikeRequest(
            DislikeMetadata(
                feedback = comment,
                deviceId = platformBridge.getDeviceId(),
                taskType = category,
                solutionId = completion
            )
        )
        val result = proxyServerApi.postDislike(request)
        // This uses the same failure mapping as likeSolution, with the Unit success passed through
        // as is.
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }
}
