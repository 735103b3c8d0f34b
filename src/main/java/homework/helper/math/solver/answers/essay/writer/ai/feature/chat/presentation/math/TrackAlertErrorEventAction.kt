/*
 * Tracks an "error_alert" analytics event whose "error type" property is always "solve".
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

class TrackAlertErrorEventAction(private val viewModel: MathChatViewModel) {

    suspend fun run() {
        viewModel.analytics.track("error_alert", "error type" to "solve")
    }
}
