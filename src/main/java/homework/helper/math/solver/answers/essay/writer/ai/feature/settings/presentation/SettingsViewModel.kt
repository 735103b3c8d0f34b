package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import analytics.ScanHistoryStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flows.EffectFlow
import flows.UiStateFlow
import gdpr.BannerRepository
import app.haptics.VibrationHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.LanguageSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.NotificationSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.SettingsPreferenceUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.ThemeSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.device.info.AppVersionProvider
import providers.DeviceNameProvider
import app.device.info.ResourceHelper
import render.ChatStateProvider
import review.InAppReviewLinkProvider
import app.settings.SettingsUiState

/**
 * State holder for the settings screen. Its item list starts empty until new state is published.
 */
class SettingsViewModel(
    private val gdprProvider: BannerRepository,
    private val resourceProvider: ResourceHelper,
    private val analyticsAdapter: ScanHistoryStore,
    private val hapticHelper: VibrationHelper,
    private val getReferralInviteLinkUseCase: ThemeSettingsUseCase,
    private val getInviteFreeRequestUseCase: SettingsPreferenceUseCase,
    private val getAvailablePrivacySettingUseCase: LanguageSettingsUseCase,
    private val getAvailableManageSubscriptionUseCase: NotificationSettingsUseCase,
    private val inAppReviewLinkProvider: InAppReviewLinkProvider,
    private val versionProvider: AppVersionProvider,
    private val deviceNameProvider: DeviceNameProvider,
    private val billingRepository: BillingRepositoryImpl
) : ViewModel(), ChatStateProvider {
    private val viewState =
        ViewStateHolder(
            SettingsUiState(listOf())
        )

    /**
     * Each read wraps the holder's state flow in a new UiStateFlow, so callers should not rely on
     * instance identity.
     */
    override val stateFlow: UiStateFlow
        get() = UiStateFlow(viewState.stateFlow)
    /**
     * Effects come straight from the holder without a wrapper.
     */
    override val state: EffectFlow
        get() = viewState.effectFlow

    init {
        viewModelScope.launch(Dispatchers.Main) {
        }
    }

    fun onSettingsClick(settingItem: SettingItem) {
        viewModelScope.launch(Dispatchers.Main) {
        }
    }

    // Runs the analytics call off the main thread
    suspend fun trackEvent(function: suspend ScanHistoryStore.() -> Unit) {
        // The caller suspends until the analytics function finishes. The store is passed in as its
        // receiver.
        withContext(Dispatchers.IO) {
            function(analyticsAdapter)
        }
    }
}
