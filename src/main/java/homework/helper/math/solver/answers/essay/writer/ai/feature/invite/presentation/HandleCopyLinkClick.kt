/*
 * Handles the copy-link click: it vibrates, copies the link, then logs the same event as sharing
 * does, on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InviteFriendsViewModel.handleCopyLinkClick() {
    hapticHelper.vibrateClick()
    copyLink()
    withContext(Dispatchers.IO) {
        trackShareLink()
    }
}
