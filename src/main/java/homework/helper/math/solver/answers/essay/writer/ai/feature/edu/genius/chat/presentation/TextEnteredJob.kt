/*
 * Sends entered text as a submission or as a chat message, depending on the view model's mode.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import userinput.SubmissionInput
import userinput.TextInput

internal class TextEnteredJob(
    private val viewModel: EduGeniusChatViewModel,
    private val text: String
) {

    suspend fun run() {
        viewModel.analytics.trackActionIfNeeded()

        // Tracking runs before this check, so it also runs for blank entries; those entries stop
        // here.
        if (text.isBlank()) return

        if (viewModel.isSubmissionMode()) {
            viewModel.submitTextSubmission(SubmissionInput(text))
        } else {
            viewModel.processTextChatInput(TextInput(text))
        }
    }
}
