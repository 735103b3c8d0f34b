package api

import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteCountRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The proxy server's referral endpoints, on the "ProxyServer" Retrofit.
 */
interface ReferralInviteApi {

    /** Registers this device as invited by the promoter. */
    @POST("referral/invite")
    suspend fun postReferralInvite(
        @Body body: ReferralInviteRequest
    ): Result<ReferralInviteResult>

    /** Counts the users the promoter invited since the last token. */
    @POST("referral/invite/count")
    suspend fun postReferralInviteCount(
        @Body body: ReferralInviteCountRequest
    ): Result<ReferralInviteResult>
}
