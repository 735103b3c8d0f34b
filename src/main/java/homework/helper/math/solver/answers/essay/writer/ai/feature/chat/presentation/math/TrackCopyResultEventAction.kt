/*
 * Tracks a "copy_result" event that uses the prompt's lowercased subtitle as the task type; when
 * the current state has no prompt, nothing is tracked.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

class TrackCopyResultEventAction(private val viewModel: MathChatViewModel) {

    suspend fun run() {
        viewModel.currentState().prompt?.let { prompt ->
            val taskType = prompt.subtitle.lowercase()
            viewModel.analytics.track("copy_result", "task type" to taskType)
        }
    }
}
