/*
 * Logs a share_result event with the current chat's lowercased subtitle as task type, and logs
 * nothing without a current chat.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text

/**
 * Share result tracking
 */
internal suspend fun trackShareResultEvent(vm: GptChatViewModel) {
    with(vm) {
        currentChat?.run {
            analyticsAdapter.trackEvent(
                "share_result",
                Pair("task type", subtitle.lowercase())
            )
        }
    }
}
