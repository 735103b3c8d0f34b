/*
 * Request body for the invite count call; lastToken may be null.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model

class ReferralInviteCountRequest(
    val promoter: String,
    val lastToken: String?
)
