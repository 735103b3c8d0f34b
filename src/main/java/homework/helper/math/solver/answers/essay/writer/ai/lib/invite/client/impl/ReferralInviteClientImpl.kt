/*
 * Builds referral requests stamped with this device's Android ID and sends them through
 * ReferralInviteApi. Failures come back with their exception converted by toSolvoApiException, so
 * callers see one error type for both calls.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.client.impl

import app.device.info.DeviceIdProvider
import app.network.mapping.toSolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteCountRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteResult
import app.referral.InviteCount
import api.ReferralInviteApi

class ReferralInviteClientImpl(
    private val inviteProxyApi: ReferralInviteApi,
    private val deviceIdProvider: DeviceIdProvider
) {
    suspend fun postReferralInvite(
        promoter: String
    ): Result<ReferralInviteResult> {
        // The device's Android ID fills the invitee slot, so this device is recorded as invited by
        // the given promoter.
        val request = ReferralInviteRequest(promoter, deviceIdProvider.getAndroidId())
        val result = inviteProxyApi.postReferralInvite(request)
        // A failure is passed on with its exception mapped
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }

    suspend fun postReferralInviteCount(
        lastToken: String?
    ): Result<InviteCount> {
        // Here the device's own Android ID fills the promoter slot, so the count asked for is the
        // invites credited to this device. A null lastToken is passed through as is.
        val request = ReferralInviteCountRequest(
            deviceIdProvider.getAndroidId(),
            lastToken
        )
        // mapCatching turns a thrown exception during conversion into a failure, which is then
        // mapped below like a network failure.
        val result = inviteProxyApi.postReferralInviteCount(request).mapCatching { result ->
            InviteCount(
                count = result.count,
                lastToken = result.lastToken
            )
        }
        // A failure is passed on with its exception mapped
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }
}
