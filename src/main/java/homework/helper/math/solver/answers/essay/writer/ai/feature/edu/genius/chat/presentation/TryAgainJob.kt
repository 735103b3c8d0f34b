/*
 * Publishes the list returned by retryMessages, then passes the last message's prompt text to the
 * failure handler.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

internal class TryAgainJob(
    private val viewModel: EduGeniusChatViewModel,
) {

    suspend fun run() {
        viewModel.analytics.trackActionIfNeeded()
        val currentMessages = viewModel.chatState.messages
        val newMessages = viewModel.retryMessages(currentMessages, false)

        viewModel.eventChannel.updateState { it.copy(messages = newMessages) }
        // The prompt comes from the list as it was before the retry, and last() needs at least one
        // message in it.
        viewModel.failureHandler.handle(currentMessages.last().promptText())
    }
}
