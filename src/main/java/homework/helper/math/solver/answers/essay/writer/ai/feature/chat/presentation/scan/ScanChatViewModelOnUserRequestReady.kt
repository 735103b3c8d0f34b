/*
 * Starts solving the scanned problem only if no result block message exists yet and a prompt is
 * set, so calling it after a result arrives does nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

import kotlinx.coroutines.withContext

internal suspend fun ScanChatViewModel.onUserRequestReady() {
    val messages = state().messages
    val filterIsInstance = messages.filterIsInstance<ChatItem.ScanChatMessageItem.ResultBlocMessageItem>()
    val isNotExist = filterIsInstance.isEmpty()
    if (isNotExist) {
        // The task's text is read before switching to the IO dispatcher.
        val problem = state().text
        // A null prompt skips solving without any signal; the solve call itself runs on
        // ioDispatcher.
        state().prompt?.let { prompt ->
            withContext(ioDispatcher) {
                startResolveUserProblem(prompt, problem)
            }
        }
    }
}
