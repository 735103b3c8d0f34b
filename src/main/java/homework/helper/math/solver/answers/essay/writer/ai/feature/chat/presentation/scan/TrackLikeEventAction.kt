/*
 * Suspend action that logs a "tap_like" analytics event with no parameters; it reads no state and
 * leaves the scope argument unused.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import kotlinx.coroutines.CoroutineScope

internal class TrackLikeEventAction(viewModel: ScanChatViewModel) : suspend (CoroutineScope) -> Unit {
    private val viewModel: ScanChatViewModel = viewModel
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analyticsTracker.trackEvent("tap_like")
    }
}
