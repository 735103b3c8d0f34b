/*
 * Passes invite posts straight to the client and throttles invite count requests using a stored
 * last-request time and TrueTimeManager's clock. While the ten-minute window is open, count
 * requests return success with InviteCount.EMPTY and make no network call. After a successful
 * fetch, the returned token and the current time are stored, so the next fetch sends that token
 * and the window restarts. A failed fetch stores nothing, so the next call retries at once.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.client.impl.ReferralInviteClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model.ReferralInviteResult
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import app.referral.InviteCount
import logging.Logger
import truetime.TrueTimeManager

class InviteProxyServerRepositoryImpl(
    private val referralInviteClient: ReferralInviteClientImpl,
    private val trueTimeManager: TrueTimeManager,
    private val userInviteDataStoreRepository: UserInviteDataStoreRepositoryImpl
) {
    suspend fun postReferralInvite(
        promoter: String
    ): Result<ReferralInviteResult> {
        Logger.log(LogLevel.DEBUG)
        return referralInviteClient.postReferralInvite(promoter)
    }

    //Получение кол-ва пришедших пользователей
    suspend fun postReferralInviteCount(): Result<InviteCount> {
        // Fetch only when lastRequestTime + 600000 ≤ now. For example, a last request at 1,000,000
        // ms with now at 1,500,000 gives 100,000 > 0, so the fetch is skipped.
        val shouldFetch = userInviteDataStoreRepository.get { it.lastRequestTime } + FRESH_TIMEOUT_RECEIVE_COUNT_INVITE - trueTimeManager.now().time <= 0
        // A stored empty token is sent as null.
        val lastToken = userInviteDataStoreRepository.getLastToken().ifEmpty { null }

        if (!shouldFetch) {
            Logger.log(LogLevel.DEBUG)
            return Result.success(InviteCount.EMPTY)
        }

        Logger.log(LogLevel.DEBUG)
        return referralInviteClient.postReferralInviteCount(lastToken = lastToken).mapCatching { inviteCount ->
            userInviteDataStoreRepository.update { it.setLastToken(inviteCount.lastToken.orEmpty()) }
            val now = trueTimeManager.now().time
            // If either update throws, mapCatching returns a failure instead of the count.
            userInviteDataStoreRepository.update { it.setLastRequestTime(now) }
            inviteCount
        }
    }

    companion object {
        // Minimum time between two count requests to the server, in milliseconds
        private const val FRESH_TIMEOUT_RECEIVE_COUNT_INVITE = 600_000L
    }
}
