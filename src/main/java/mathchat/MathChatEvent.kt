/*
 * A sealed set of one-shot effects. NavigateBack and OpenLimitsPaywall carry nothing; the other
 * cases carry what the fragment needs to act, such as a Uri, text or an anchor View.
 */
package mathchat

import android.net.Uri
import android.view.View
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.RatePlacement

/** One-off effects of the math chat that its fragment carries out. */
sealed class MathChatEvent {
    data class ShowErrorDialog(val title: String, val message: String) : MathChatEvent()
    data class CopyText(val text: String) : MathChatEvent()
    data object NavigateBack : MathChatEvent()
    data class ShowToast(val message: String) : MathChatEvent()
    data class OpenUrl(val url: Uri) : MathChatEvent()
    data class ShowHint(val anchor: View) : MathChatEvent()
    data class ShareFile(val uri: Uri) : MathChatEvent()
    /**
     * onComplete may be null. Data-class equality compares the lambda by reference, so two events
     * with separate lambdas never compare equal.
     */
    data class StartAppReview(val ratePlacement: RatePlacement, val onComplete: (() -> Unit)?) : MathChatEvent()
    data object OpenLimitsPaywall : MathChatEvent()
    data class OpenDislikeOptions(val solutionId: String, val taskType: String) : MathChatEvent()
}
