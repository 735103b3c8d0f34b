/*
 * Backs the invite-friends screen: a ViewStateHolder keeps the screen state, which starts as a
 * UiState of four empty strings, and a separate effects stream carries one-off events. On
 * construction it launches loadInviteTexts in viewModelScope. The two click handlers launch their
 * work in the same scope, so all of it is cancelled when the view model is cleared. The screen
 * reads uiState for the state and effects for the events, both through ChatStateProvider.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import analytics.InviteAnalyticsAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.ChatRequestFactory
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import invite.ui.CopyActionEvent
import invite.ui.ShowToastEvent
import invite.ui.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import render.ChatStateProvider
import app.device.info.ResourceHelper
import sdk.SdkVersions

/**
 * View model for invite friends.
 */
class InviteFriendsViewModel(
    internal val inviteFreeRequestRepository: ChatRequestFactory,
    internal val analyticsAdapter: InviteAnalyticsAdapter,
    internal val billingRepository: BillingRepositoryImpl,
    internal val getInviteLinkUseCase: GetInviteLinkUseCaseImpl,
    internal val resourceProvider: ResourceHelper,
    internal val hapticHelper: VibrationHelper
) : ViewModel(), ChatStateProvider {

    /**
     * The four empty strings are the placeholder state that the screen sees until the invite texts
     * are loaded.
     */
    internal val state = ViewStateHolder(
        UiState("", "", "", "")
    )

    init {
        viewModelScope.launch {
            loadInviteTexts()
        }
    }

    /**
     * Builds the link by filling the invite_link string with the use case result, then emits the
     * copy event. The confirmation toast is emitted only when SdkVersions.isClipboardSupported()
     * is true, and it always comes after the copy event.
     */
    internal suspend fun copyLink() {
        val inviteLink = resourceProvider
            .getFormattedString(R.string.invite_link, getInviteLinkUseCase())
        state.emit(CopyActionEvent(inviteLink))
        if (SdkVersions.isClipboardSupported()) {
            state.emit(ShowToastEvent(text = resourceProvider.getString(R.string.message_copied)))
        }
    }

    /** Shares the invite link, in the view model's scope. */
    fun onShareLinkClicked() {
        viewModelScope.launch { handleShareLinkClick() }
    }

    /** Copies the invite link, in the view model's scope. */
    fun onCopyLinkClicked() {
        viewModelScope.launch { handleCopyLinkClick() }
    }

    override fun uiState(): StateFlow<Any?> {
        return state.state
    }

    /**
     * This returns the one-off effects such as copy and toast, while uiState returns the screen
     * state.
     */
    override fun effects(): Flow<Any> {
        return state.effects()
    }
}
