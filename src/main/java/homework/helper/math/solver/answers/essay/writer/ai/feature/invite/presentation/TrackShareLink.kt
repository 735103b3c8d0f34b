/*
 * Logs user_shared_app with "pro" or "free", taken from the billing repository's premium status.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import billing.isPremium

internal suspend fun InviteFriendsViewModel.trackShareLink() {
    val isProUser = if (billingRepository.isPremium()) "pro" else "free"
    analyticsAdapter.logEvent("user_shared_app", "user_shared_app" to isProUser)
}
