/*
 * Runs the startup sequence in one coroutine. It fetches and activates remote config and merges
 * the one-time parameters, then waits for a connected billing state to learn whether a trial is
 * available. After that it initializes the session, runs background checks under a timeout, holds
 * the splash for a minimum time and emits a navigation event. State and one-shot events pass
 * through a single ViewStateHolder, exposed as a StateFlow and an effects stream. The isFirstRun
 * flag written in the billing step is read when the destination is chosen, so the steps must run
 * in the order onStartPrepareData calls them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingState
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.CheckHasOnboardingUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.PreloadAiPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.RegisterSessionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UpdateVersionAppUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.ValidateChatHistoryDbUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger
import provider.TimeProvider
import splashanalytics.AnalyticsAdapter
import splashconfig.SplashConfigAdapter
import splashnavigation.NavigationEvent
import splashnavigation.ReadyEvent
import render.ChatStateProvider

class SplashViewModel(
    internal val splashConfigAdapter: SplashConfigAdapter,
    private val billingRepository: BillingRepositoryImpl,
    private val updateVersionAppUseCase: UpdateVersionAppUseCaseImpl,
    private val registerSessionUseCase: RegisterSessionUseCaseImpl,
    internal val validateChatHistoryDbUseCase: ValidateChatHistoryDbUseCaseImpl,
    internal val preloadAiPromptsUseCase: PreloadAiPromptsUseCaseImpl,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val firebaseConfigOneTimeParameterRepository: FirebaseConfigOneTimeParameterRepositoryImpl,
    internal val checkHasOnboardingUseCase: CheckHasOnboardingUseCaseImpl,
    private val timeProvider: TimeProvider,
    private val analyticsAdapter: AnalyticsAdapter,
) : ViewModel(), ChatStateProvider {

    /**
     * Guards ReadyEvent so it is emitted at most once per view model, even if session setup runs
     * again.
     */
    private var sessionInitialized = false

    /**
     * Stays false when billing never reports a connection; navigateToAppropriateScreen reads it to
     * pick the destination.
     */
    private var isFirstRun = false

    private val uiState = ViewStateHolder(SplashState())

    /**
     * Returns a snapshot of the current value, not a stream; use uiState() to observe changes.
     */
    val currentState: SplashState
        get() = uiState.state.value

    override fun uiState() = uiState.state.asStateFlow()

    override fun effects() = uiState.effects()

    fun onStartPrepareData() {
        // The sequence runs in viewModelScope, so clearing the view model cancels it, and each
        // step suspends until the previous one finishes.
        viewModelScope.launch {
            fetchAndApplyConfiguration()
            fetchBillingInformation()

            initializeSessionAndConsent()

            loadData()
            navigateToAppropriateScreen()
        }
    }

    internal suspend fun fetchAndApplyConfiguration() {
        fetchConfig()
        updateConfigOneTimeParameters()
    }

    private suspend fun fetchConfig() {
        withContext(Dispatchers.IO) {
            splashConfigAdapter.fetchAndActivateConfig()
        }
    }

    private suspend fun updateConfigOneTimeParameters() {
        withContext(Dispatchers.IO) {
            // For each key the lambda returns true when the remote boolean is set or the stored
            // one-time parameters contain the key's name; the repository is queried again for
            // every key.
            splashConfigAdapter.updateConfigOneTimeParameters { key ->
                firebaseConfigOneTimeParameterRepository.getOneTimeParameters().let { params ->
                    splashConfigAdapter.getBoolean(key) || params.contains(key.keyName)
                }
            }
        }
    }

    internal suspend fun fetchBillingInformation() {
        // Ждем успешного подключения; если его нет, дальше не идем
        val billingResult = billingRepository.billingConnectionState
            .map { it as? BillingState.Connected }
            .firstOrNull { it != null }
            ?: return

        // Reached only after a Connected state arrives. If the flow ends without one, firstOrNull
        // yields null, the early return skips this line and isFirstRun keeps its previous value.
        isFirstRun = billingRepository.canUseTrial()

        Logger.log(LogLevel.DEBUG)
    }

    internal suspend fun initializeSessionAndConsent() {
        Logger.log(LogLevel.DEBUG)

        initializeUserSession()
        // initializeUserSession runs on every call, but only the first call emits ReadyEvent.
        if (sessionInitialized.not()) {
            uiState.emit(ReadyEvent)
            sessionInitialized = true
        }
    }

    internal suspend fun loadData() {
        Logger.log(LogLevel.DEBUG)

        val startTime = timeProvider.currentTimeMillis()
        // withTimeoutOrNull cancels the block after 6000 ms and returns null; the run branch logs
        // whenever the block's result is null, including on timeout.
        withTimeoutOrNull(SPLASH_SCREEN_DURATION) {
            // Фоновые проверки при старте, ограниченные таймаутом
            validateChatHistoryDbUseCase()

            preloadAiPromptsUseCase.preloadAiPrompts()
        } ?: run {
            Logger.log(LogLevel.DEBUG)
        }
        val currentTime = timeProvider.currentTimeMillis()

        ensureMinimumSplashScreenDuration(currentTime, startTime)
    }

    // Оставляем заставку на экране не меньше минимального времени
    private suspend fun ensureMinimumSplashScreenDuration(currentTime: Long, startTime: Long) {
        withContext(Dispatchers.IO) {
            // Example: if the checks took 4000 ms, minDelay is 12000 and the delay is 8000; at
            // 13000 ms or more the delay is zero, so the splash lasts at least 12000 ms counted
            // from startTime.
            val minDelay = (SPLASH_SCREEN_DURATION * 2)
            var delayMs = 0L
            val delayTime = currentTime - startTime
            if (delayTime < minDelay) {
                delayMs = minDelay - delayTime
            }
            delay(delayMs)
        }
    }

    private suspend fun checkOnboarding(): Boolean = withContext(Dispatchers.IO) {
        checkHasOnboardingUseCase()
    }

    internal suspend fun navigateToAppropriateScreen() {
        val hasOnboarding = checkOnboarding()

        // Without onboarding the destination depends on trial eligibility from the billing step;
        // with onboarding the second argument comes from remote config.
        val event = if (!hasOnboarding) {
            if (isFirstRun) {
                NavigationEvent(2131362166, -1)
            } else {
                NavigationEvent(2131362170, 99)
            }
        } else {
            NavigationEvent(2131362162, getOnboardingNumber())
        }

        Logger.log(LogLevel.DEBUG)
        // The event is emitted before isDataLoaded is set, so collectors see the navigation event
        // first.
        uiState.emit(event)
        uiState.update { copy(isDataLoaded = true) }
    }

    private suspend fun getOnboardingNumber(): Int {
        // Reads the config activated in fetchConfig, so it reflects fetched values only after that
        // step has run.
        val onboardingNumber = splashConfigAdapter.getInt(ConfigKey.ON_BOARDING_PROD)

        return onboardingNumber
    }

    private suspend fun syncUserPropertiesWithAnalytics() {
        withContext(Dispatchers.IO) {
            analyticsAdapter.syncUserProperties()
        }
    }

    private suspend fun initializeUserSession() {
        // Analytics properties are synced on the IO dispatcher first, then the session is
        // registered and the app version updated, in that order.
        syncUserPropertiesWithAnalytics()
        registerSessionUseCase()
        updateVersionAppUseCase()
    }

    private companion object {
        /**
         * Caps the background checks in loadData; doubled, it gives the minimum splash time of
         * 12000 ms.
         */
        const val SPLASH_SCREEN_DURATION = 6000L
    }
}
