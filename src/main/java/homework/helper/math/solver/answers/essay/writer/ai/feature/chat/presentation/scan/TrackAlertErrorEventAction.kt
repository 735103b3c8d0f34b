/*
 * Suspend action that logs an "error_alert" analytics event tagged with error type "solve"; it
 * reads no state and ignores the given scope.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import kotlinx.coroutines.CoroutineScope

internal class TrackAlertErrorEventAction(viewModel: ScanChatViewModel) : suspend (CoroutineScope) -> Unit {
    private val viewModel: ScanChatViewModel = viewModel
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analyticsTracker.trackEvent("error_alert", Pair("error type", "solve"))
    }
}
