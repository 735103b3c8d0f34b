/*
 * Handles the share click: it vibrates, fetches the invite link, formats it into the share message
 * and emits that text as a ShareActionEvent.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import homework.helper.math.solver.answers.essay.writer.ai.R
import invite.ui.ShareActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InviteFriendsViewModel.handleShareLinkClick() {
    hapticHelper.vibrateClick()
    val inviteLink = getInviteLinkUseCase()
    val text = resourceProvider.getFormattedString(R.string.invite_share_message, inviteLink)
    state.emit(ShareActionEvent(text))
    // Analytics starts only after the emit returns, so logging runs after the share event.
    withContext(Dispatchers.IO) {
        trackShareLink()
    }
}
