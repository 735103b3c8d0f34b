/*
 * Coordinates app-wide work for the main screen: each time the foreground flow emits a new value,
 * it syncs true time, purchases, ads and invite rewards, and a separate collector posts any
 * incoming referrer id and logs a referred install. Invite rewards reach the UI as an
 * InviteBonusEffect through viewState, which the ChatStateProvider overrides expose. inviteState
 * carries a reward across navigation: onDestinationChanged records each destination, and bonuses
 * earned on a skipIds destination wait there until a later destination is not in skipIds. Users
 * with an active subscription never receive the bonus effect.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.device.ChatRequestFactory
import effect.InviteBonusEffect
import app.chat.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.domain.impl.AdsController
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl.InviteProxyServerRepositoryImpl
import app.referral.InviteCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.AppLifecycleHandler
import lifecycle.BackgroundTaskScheduler
import logging.tryLogD
import navigation.WebViewNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import referral.ReferralTracker
import render.ChatStateProvider
import state.InviteState
import subscription.hasActiveSubscription
import truetime.TrueTimeManager

class MainViewModel : ViewModel(), KoinComponent, ChatStateProvider {

    private val viewState = ViewStateHolder(Unit)

    /**
     * lastInviteId holds the latest destination id, and pendingBonuses is only meaningful while
     * hasPendingReward is true.
     */
    private val inviteState = InviteState().apply {
        lastInviteId = -1
        hasPendingReward = false
        pendingBonuses = 0
    }

    /**
     * Koin lazy injection resolves each dependency on its first value access, not at construction.
     */
    private val billingRepository: Lazy<BillingRepositoryImpl> = inject<BillingRepositoryImpl>()
    private val appLifecycleHandler: Lazy<AppLifecycleHandler> = inject<AppLifecycleHandler>()
    private val inviteRepository: Lazy<InviteProxyServerRepositoryImpl> = inject<InviteProxyServerRepositoryImpl>()
    private val rewardRepository: Lazy<ChatRequestFactory> = inject<ChatRequestFactory>()
    private val rewardRefreshProvider: Lazy<BackgroundTaskScheduler> = inject<BackgroundTaskScheduler>()
    private val referralRepository: Lazy<WebViewNavigator> = inject<WebViewNavigator>()
    private val trueTimeManager: Lazy<TrueTimeManager> = inject<TrueTimeManager>()
    private val adsController = AdsController()
    private val referralTracker = ReferralTracker()

    init {
        viewModelScope.launch {
            // distinctUntilChanged skips repeated equal emissions, and flowOn moves only the
            // upstream foreground flow onto IO.
            appLifecycleHandler
                .value
                .foreground()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .collect {
                    // Only the time sync runs inline; the other three calls each launch their own
                    // coroutine, so collect does not wait for them to finish.
                    syncTrueTimeIfNecessary()
                    onSyncSubscriptionStatus()
                    onStartAds()
                    onInviteRewardRefresh()
                }
        }
        viewModelScope.launch {
            referralRepository.value.referral.collect { referrerUid ->
                if (!referrerUid.isNullOrEmpty()) {
                    // A null or empty referrer id is ignored, and the install is tracked only when
                    // the invite post succeeds.
                    writeReferralInvite(referrerUid).onSuccess {
                        trackReferredInstall()
                    }
                }
            }
        }
    }

    private suspend fun syncTrueTimeIfNecessary() {
        withContext(Dispatchers.IO) {
            if (trueTimeManager.value.isInitialized.not()) {
                tryLogD { "MainViewModel: True time is not initialized" }
                trueTimeManager.value.sync()
            }
        }
    }

    private suspend fun trackReferredInstall() {
        withContext(Dispatchers.IO) {
            val eventName = "referred_install"
            referralTracker.analytics.trackEvent(AnalyticsEvent(eventName))
        }
    }

    private suspend fun writeReferralInvite(referrerUid: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            // map drops the response payload, so callers only learn whether the post succeeded.
            inviteRepository.value.postReferralInvite(referrerUid).map { }
        }

    /**
     * syncPurchases runs before the subscription check, so ads start only for users who are still
     * unsubscribed after the sync.
     */
    fun onSyncSubscriptionStatus() {
        viewModelScope.launch {
            billingRepository.value.syncPurchases()
            if (billingRepository.value.hasActiveSubscription().not()) {
                adsController.initialize()
            }
        }
    }

    fun onStartAds() {
        viewModelScope.launch {
            if (billingRepository.value.hasActiveSubscription().not()) {
                adsController.initialize()
            }
        }
    }

    fun onInviteRewardRefresh() {
        viewModelScope.launch {
            rewardRefreshProvider.value.pulse()
        }
    }

    /**
     * The id is stored before the skip check, so a later handleInviteReward sees the newest
     * destination.
     */
    fun onDestinationChanged(destinationId: Int) {
        viewModelScope.launch {
            tryLogD { "MainViewModel: Destination changed: $destinationId" }
            inviteState.lastInviteId = destinationId
            // On a skipped destination, any pending reward is left in place for the next
            // destination.
            if (skipIds.contains(inviteState.lastInviteId)) {
                return@launch
            }

            // A parked reward is shown instead of querying the server again, then cleared so it is
            // shown once.
            if (inviteState.hasPendingReward) {
                handleInviteBonuses(inviteState.pendingBonuses)
                inviteState.hasPendingReward = false
                inviteState.pendingBonuses = 0
            } else {
                tryLogD { "MainViewModel: Reading bonuses from proxy-server" }
                inviteRepository.value.postReferralInviteCount().onSuccess {
                    handleInviteReward(it)
                }
            }
        }
    }

    private suspend fun handleInviteReward(count: InviteCount) {
        tryLogD { "MainViewModel: Handling invite referral" }
        // A zero or negative count shows nothing and changes no state.
        if (count.count <= 0) {
            return
        }
        // The destination check below runs after this suspension, so navigation during the wait
        // changes whether the reward is parked or shown.
        val chatInterval = rewardRepository.value.awaitInterval()
        // Example: 3 invites with an interval of 5 give 15 bonuses.
        val availableBonuses = count.count * chatInterval
        if (skipIds.contains(inviteState.lastInviteId)) {
            tryLogD { "MainViewModel: Pending reward: $availableBonuses from $count" }
            inviteState.hasPendingReward = true
            inviteState.pendingBonuses = availableBonuses
        } else {
            handleInviteBonuses(availableBonuses)
            tryLogD { "MainViewModel: Clearing pending reward" }
            inviteState.hasPendingReward = false
            inviteState.pendingBonuses = 0
            // Resetting to -1 clears the recorded destination after a reward is delivered.
            inviteState.lastInviteId = -1
        }
    }

    private suspend fun handleInviteBonuses(availableBonuses: Int) {
        // Subscribers return early here, yet callers still clear the pending reward, so the bonus
        // is dropped rather than kept.
        if (billingRepository.value.hasActiveSubscription()) {
            return
        }
        tryLogD { "MainViewModel: Billing: None. Show bonuses" }
        viewState.emit(InviteBonusEffect(availableBonuses))
    }

    override fun uiState(): StateFlow<Unit> = viewState.state.asStateFlow()

    override fun effects() = viewState.effects()

    companion object {
        // Destinations on which invite bonuses are kept pending instead of being shown.
        private val skipIds = buildList {
            add(R.id.intro_flow)
            add(R.id.intro_flow_2)
        }

        // The factory takes no arguments because every dependency is injected through Koin or
        // built inside the class.
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { MainViewModel() }
        }
    }

}
