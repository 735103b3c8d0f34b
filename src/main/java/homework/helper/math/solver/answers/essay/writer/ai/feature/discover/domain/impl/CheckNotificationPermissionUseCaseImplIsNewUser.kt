/*
 * Asks local storage whether the user counts as new for NotificationGuideInAppKey.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

internal suspend fun CheckNotificationPermissionUseCaseImpl.isNewUser(): Boolean {
    return storageRepository.isNewUser(NotificationGuideInAppKey)
}
