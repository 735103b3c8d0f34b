/*
 * Starts the main screen's background work against a MainViewModel: a first-show analytics event,
 * collection of premium state, invite reward notifications, the notification permission prompt and
 * in-app update checks. All of these coroutines share the view model's viewState. They emit
 * one-off events with emit and change stored state with update. The premium, reward and update
 * collectors keep running until the scope is cancelled.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import app.update.FlexibleUpdateHandler
import app.update.ImmediateUpdateHandler
import app.update.NoOpUpdateHandler
import app.main.screen.FloatingButtonVisibilityChangedEvent
import app.main.screen.RequestNotificationPermissionEvent
import app.main.screen.ShowRewardNotificationEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launches five separate coroutines in this scope, so a suspension in one never delays the others.
 */
internal fun CoroutineScope.startJobs(viewModel: MainViewModel) {
    launch {
        withContext(Dispatchers.IO) {
            // The flag is set only after the event is tracked, so show_main_screen goes out on the
            // first show; if tracking throws, the flag stays unset.
            if (!viewModel.getFirstMainScreenShownUseCase()) {
                viewModel.analyticsAdapter.trackEvent("show_main_screen")
                viewModel.setMainScreenShownUseCase(true)
            }
        }
    }
    // Collects the premium state for the whole lifetime of the scope.
    launch {
        viewModel.billingRepository.productDetailsFlow.collect { isPremium ->
            viewModel.setPremium(isPremium)
            viewModel.isPremiumFlow.emit(isPremium)
            // The floating button is visible only for non-premium users, so a true value hides it.
            viewModel.viewState.emit(FloatingButtonVisibilityChangedEvent(!isPremium))

            if (isPremium) {
                // Only a premium value resets the interstitial session; a false value leaves it as
                // it is.
                viewModel.resetInterstitialNewSessionUseCase()
            }
        }
    }
    launch {
        // distinctUntilChanged drops consecutive equal values, so a repeated reward value does not
        // show the notification twice; flowOn moves only the upstream work to IO.
        viewModel.inviteRewardFlow.flow
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .collect {
                viewModel.viewState.emit(ShowRewardNotificationEvent)
                // The event shows the notification once, while the state flag records that it has
                // been shown.
                viewModel.viewState.update { copy(isRewardNotificationShown = true) }
            }
    }
    // A new user without a subscription is asked once for the notification permission.
    launch {
        val (isNewUser, isPremiumUser) = viewModel.checkNotificationPermissionUseCase()
        if (isNewUser && !isPremiumUser) viewModel.viewState.emit(RequestNotificationPermissionEvent)
    }
    // The update mode comes from the remote config.
    launch {
        // The config string is read once, when this coroutine starts, so a later config change
        // does not switch the handler.
        viewModel.configAdapter.configManager
            .getString(ConfigKey.APP_UPDATE)
            .let {
                // Matching is exact and case-sensitive; any other value falls through to
                // NoOpUpdateHandler.
                when (it) {
                    "Flexible" -> FlexibleUpdateHandler
                    "Immediate" -> ImmediateUpdateHandler
                    else -> NoOpUpdateHandler
                }
            }
            .let(viewModel.inAppUpdateManager::checkForUpdates)
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .collect(viewModel::appUpdateStateChanged)
    }
}
