/*
 * One-shot requests from the scan chat's view model to its screen, sent as side effects rather
 * than held as state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import androidx.annotation.StringRes
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/** What the older scan chat's screen is asked to show or open. */
sealed class ScanChatEvent {
    /**
     * The message text is already resolved.
     */
    data class ShowErrorSnackbar(val message: String) : ScanChatEvent()

    data class ShowMessage(val message: String) : ScanChatEvent()

    /**
     * The title is a string resource id; the message is resolved text.
     */
    data class ShowAlertDialog(@StringRes val titleRes: Int, val message: String) : ScanChatEvent()

    /** The dislike options for an answer to a task of [taskType]. */
    data class NavigateToSolve(val taskType: String) : ScanChatEvent()

    /**
     * An object because it carries no data.
     */
    object ShowBackConfirmation : ScanChatEvent()

    /**
     * An object because it carries no data.
     */
    object NavigateToLimits : ScanChatEvent()

    /**
     * A short toast with resolved text.
     */
    data class ShowToast(val message: String) : ScanChatEvent()

    /** The rate dialog for [ratePlacement]; [onDismiss] runs once it is done with. */
    class ShowAppReview(val ratePlacement: RatePlacement, val onDismiss: (() -> Unit)?) : ScanChatEvent()
}
