/*
 * Logs a solve_task event for the current task, with scan as the task input and the lowercased
 * subtitle as the task type. It returns without logging when no task is set.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import chat.taskinput.resolveChatType
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.ChatType

internal suspend fun GptScanChatViewModel.solveTaskTrack() {
    val prompt = currentTask ?: return
    when (taskInput.resolveChatType()) {
        // Graphics chats get a _graphics suffix, so a subtitle of "Math" is logged as
        // math_graphics, while every other chat type logs plain math.
        ChatType.GRAPHICS -> {
            with(analyticsAdapter) {
                trackEvent(
                    "solve_task",
                    "task type" to "${prompt.subtitle.lowercase()}_graphics",
                    "task input" to "scan"
                )
            }
        }

        else -> {
            with(analyticsAdapter) {
                trackEvent(
                    "solve_task",
                    "task type" to prompt.subtitle.lowercase(),
                    "task input" to "scan"
                )
            }
        }
    }
}
