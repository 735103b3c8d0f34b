/*
 * Request body linking an invitee device to the promoter who invited it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model

data class ReferralInviteRequest(
    val promoter: String,
    val invitee: String
)
