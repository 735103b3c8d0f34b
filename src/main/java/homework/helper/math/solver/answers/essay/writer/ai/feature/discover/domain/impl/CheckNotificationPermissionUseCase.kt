/*
 * Declares a suspending check that yields two flags for the notification prompt, and the string
 * key under which the in-app guide's asked-once mark is stored.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

/** Whether to ask for the notification permission, as the pair (isNewUser, isPremiumUser). */
interface CheckNotificationPermissionUseCase {
    suspend operator fun invoke(): Pair<Boolean, Boolean>
}

/** The local storage key of the in-app notification guide: a user is new to it until asked once. */
const val NotificationGuideInAppKey = "notification_guide_in_app"
