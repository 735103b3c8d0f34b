/*
 * Wraps the user settings repository in a single suspend call that writes one flag through the
 * repository's update function.
 */
package app.settings2

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set

class UserSettingsHolder(val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl) {

    /** Marks the onboarding as shown (HtmlWebViewViewModel, when the onboarding page is closed). */
    suspend operator fun invoke() {
        // Sets the HasShownOnboarding key to true inside update; calling it again writes the same
        // value.
        userSettingsDataStoreRepository.update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
    }
}
