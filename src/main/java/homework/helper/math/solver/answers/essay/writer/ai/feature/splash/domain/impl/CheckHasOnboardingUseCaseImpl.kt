/*
 * Reports whether onboarding still has to be shown by reading the HasShownOnboarding user setting,
 * treating a missing value as false, and returning its negation.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl

class CheckHasOnboardingUseCaseImpl(
    private val userSettingsDataStoreRepository: UserSettingsDataStoreRepositoryImpl,
) {
    suspend operator fun invoke(): Boolean =
        !userSettingsDataStoreRepository.get { it[UserSettingsStorageKeys.HasShownOnboarding] ?: false }
}
