/*
 * Holds the settings screen state and hands work to helper objects: on creation it runs
 * SettingsViewModelInit, and each row click runs SettingsClickAction. Both run on the main
 * dispatcher inside viewModelScope, so they are cancelled when the model is cleared. The helpers
 * receive this model and reach its public dependencies and viewState through it. Observers read
 * state and one-off effects through the ChatStateProvider methods, which delegate to viewState.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import analytics.ScanHistoryStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gdpr.BannerRepository
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetAvailableManageSubscriptionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetAvailablePrivacySettingUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetInviteFreeRequestUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.GetReferralInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.device.info.AppVersionProvider
import app.device.info.DefaultInstanceHolderG
import app.device.info.ResourceHelper
import render.ChatStateProvider
import review.InAppReviewLinkProvider
import app.settings.SettingsUiState

class SettingsViewModel(
    val gdprProvider: BannerRepository,
    val resourceProvider: ResourceHelper,
    val analyticsAdapter: ScanHistoryStore,
    val hapticHelper: VibrationHelper,
    val referralInviteLinkUseCase: GetReferralInviteLinkUseCaseImpl,
    val inviteFreeRequestUseCase: GetInviteFreeRequestUseCaseImpl,
    val availablePrivacySettingUseCase: GetAvailablePrivacySettingUseCaseImpl,
    val availableManageSubscriptionUseCase: GetAvailableManageSubscriptionUseCaseImpl,
    val inAppReviewLinkProvider: InAppReviewLinkProvider,
    val versionProvider: AppVersionProvider,
    private val deviceNameProvider: DefaultInstanceHolderG,
    val billingRepository: BillingRepositoryImpl
) : ViewModel(), ChatStateProvider {
    /**
     * Starts with an empty item list, so the screen shows no rows until the state is replaced.
     */
    val viewState =
        ViewStateHolder(
            SettingsUiState(listOf())
        )

    override fun uiState() = viewState.state

    override fun effects() = viewState.effects()

    init {
        // Launched from the constructor, so the init work starts as soon as the model exists; the
        // helper receives the launching coroutine scope.
        viewModelScope.launch(Dispatchers.Main) {
            SettingsViewModelInit(this@SettingsViewModel)(this)
        }
    }

    fun onSettingsClick(settingItem: SettingItem) {
        // Each click launches its own coroutine, so clicks in quick succession can run
        // concurrently.
        viewModelScope.launch(Dispatchers.Main) {
            SettingsClickAction(settingItem, this@SettingsViewModel)(this)
        }
    }

    // Runs the analytics call off the main thread
    suspend fun trackEvent(function: suspend (ScanHistoryStore) -> Unit) {
        // The caller suspends until the analytics call returns, and an exception thrown by it
        // propagates back to the caller.
        withContext(Dispatchers.IO) {
            function(analyticsAdapter)
        }
    }
}
