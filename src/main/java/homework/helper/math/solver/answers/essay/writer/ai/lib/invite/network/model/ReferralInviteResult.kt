/*
 * Server reply with an invite count and a non-null last token.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.invite.network.model

data class ReferralInviteResult(
    val count: Int,
    val lastToken: String
)
