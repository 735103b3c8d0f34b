/*
 * Suspend action that logs a "share_result" analytics event whose task type is the current
 * prompt's subtitle in lowercase.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import scanchat.ScanChatState

internal class TrackShareResultEventAction(viewModel: ScanChatViewModel) : suspend (CoroutineScope) -> Unit? {
    private val viewModel: ScanChatViewModel = viewModel
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        var obj: ScanChatState = viewModel.currentState()
        var str: String
        if (obj.prompt != null) {
            // Locale.ROOT makes the lowercasing the same on every device language, so "Math"
            // becomes "math".
            str = obj.prompt.subtitle.lowercase(Locale.ROOT)
            viewModel.analyticsTracker
                .trackEvent(
                    "share_result", Pair(
                        "task type",
                        str
                    )
                )
            return Unit
        }
        // This point is reached only when no prompt is set; null tells the caller that no event
        // was sent.
        return null
    }
}
