/*
 * Records one app launch in user settings and analytics, with all storage work on the IO
 * dispatcher. The IsOnboardingShown flag is read before this method sets it, so a first_launch
 * event is sent only while the flag is still unset. After that it increments the launch counter,
 * sets the flag, and passes true to the interstitial-ad and chats-screen settings repositories.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class RegisterSessionUseCaseImpl(
    private val analyticsManager: AnalyticsManager,
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
    private val chatsScreenSettingsDataStoreRepository: ChatsScreenSettingsDataStoreRepositoryImpl,
    private val interstitialAdSettingsDataStoreRepository: InterstitialAdSettingsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val isOnboardingShown =
            userSettingsDataStoreRepository.get { it[UserSettingsStorageKeys.IsOnboardingShown] ?: false }
        Logger.d {
            "OnboardingShown: $isOnboardingShown"
        }
        // A missing flag counts as false, so a fresh install sends first_launch.
        if (!isOnboardingShown) analyticsManager.trackEvent(AnalyticsEvent("first_launch"))
        userSettingsDataStoreRepository.update {
            // A missing counter counts as 0, so the first launch stores 1 and the next stores 2.
            it[UserSettingsStorageKeys.LaunchCount] = (it[UserSettingsStorageKeys.LaunchCount] ?: 0) + 1
        }
        // Must stay after the read above; setting the flag earlier would keep first_launch from
        // ever being sent.
        userSettingsDataStoreRepository.update { it[UserSettingsStorageKeys.IsOnboardingShown] = true }
        interstitialAdSettingsDataStoreRepository.updateEnabled(true)
        chatsScreenSettingsDataStoreRepository.update(true)
    }
}
