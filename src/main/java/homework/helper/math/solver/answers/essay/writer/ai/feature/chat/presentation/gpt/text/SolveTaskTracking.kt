/*
 * Logs a solve_task event for the current chat, guarded by the view model's isProcessing flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

/**
 * Tracking: Task has been sent for processing (tracked only once)
 */
private suspend fun trackSolveTaskEvent(vm: GptChatViewModel) {
    with(vm) {
        if (!isProcessing) {
            currentChat?.let {
                analyticsAdapter.trackEvent(
                    "solve_task",
                    Pair("task type", it.subtitle.lowercase()),
                    Pair("task input", "chat")
                )
                // The flag is set only after logging, so with no current chat it stays false and a
                // later call can still log.
                isProcessing = true
            }
        }
    }
}
