package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import analytics.InviteAnalyticsAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.ChatRequestFactory
import flows.EffectFlow
import flows.UiStateFlow
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import invite.ui.CopyActionEvent
import invite.ui.ShowToastEvent
import invite.ui.UiState
import kotlinx.coroutines.launch
import render.ChatStateProvider
import app.device.info.ResourceHelper
import sdk.SdkVersions

/**
 * View model for invite friends.
 */
class InviteFriendsViewModel(
    private val inviteFreeRequestRepository: ChatRequestFactory,
    private val analyticsAdapter: InviteAnalyticsAdapter,
    private val billingRepository: BillingRepositoryImpl,
    private val getInviteLinkUseCase: GetInviteLinkUseCaseImpl,
    private val resourceProvider: ResourceHelper,
    private val hapticHelper: VibrationHelper
) : ViewModel(), ChatStateProvider {

    /**
     * The screen starts with four empty strings, and observers can see this state before
     * loadInitialState replaces it.
     */
    private val state = ViewStateHolder(
        UiState("", "", "", "")
    )

    init {
        // Loading runs in viewModelScope, so the constructor returns before it finishes and the
        // load is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadInitialState()
        }
    }

    internal suspend fun copyLink() {
        val inviteLink = resourceProvider
            .getFormattedString(R.string.invite_link, getInviteLinkUseCase.getInviteLink())
        // The copy event is always emitted first. The toast follows only when
        // SdkVersions.isClipboardSupported() returns true.
        state.emit(CopyActionEvent(inviteLink))
        if (SdkVersions.isClipboardSupported()) {
            state.emit(ShowToastEvent(resourceProvider.getString(R.string.message_copied)))
        }
    }

    override fun getStateFlow(): UiStateFlow {
        return UiStateFlow(state.getFlow())
    }

    /**
     * This returns the one-off effects such as copy and toast, while getStateFlow returns the
     * screen state.
     */
    override fun getState(): EffectFlow {
        return state.effects()
    }
}
