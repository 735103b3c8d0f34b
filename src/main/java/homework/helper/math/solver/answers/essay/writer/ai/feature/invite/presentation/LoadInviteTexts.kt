/*
 * Builds the invite texts from string resources and the free request limit, fetches the invite
 * link and writes all four to state through UiStateMapper.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import android.text.Html
import homework.helper.math.solver.answers.essay.writer.ai.R
import invite.ui.UiStateMapper

internal suspend fun InviteFriendsViewModel.loadInviteTexts() {
    val limit = inviteFreeRequestRepository.getFreeRequestLimit()
    // Steps one and two are parsed as HTML with flags 0, while step three stays a plain formatted
    // string.
    val step1Text = Html.fromHtml(resourceProvider.getFormattedString(R.string.invite_steps_title_text, limit), 0)
    val step2Text = Html.fromHtml(resourceProvider.getString(R.string.invite_steps_title_text2), 0)
    val step3Text = resourceProvider.getFormattedString(R.string.invite_steps_title_text3, limit)
    val inviteLink = getInviteLinkUseCase()
    state.update(UiStateMapper(step1Text, step2Text, step3Text, inviteLink))
}
