package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import chattype.ChatTypeResolver
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.ChatType

/**
 * The graphics chat type gets a "_graphics" suffix on the task type so it is counted apart from
 * the plain subject; every other type reports the bare lowercased subtitle.
 */
internal suspend fun GptScanChatViewModel.solveTaskTrack() {
    // Nothing is tracked until a prompt exists.
    val prompt = prompt ?: return
    when (ChatTypeResolver.resolve(savedStateHandle)) {
        ChatType.GRAPHICS -> {
            with(analyticsTracker) {
                trackEvent(
                    "solve_task",
                    "task type" to "${prompt.subtitle.lowercase()}_graphics",
                    "task input" to "scan"
                )
            }
        }

        else -> {
            with(analyticsTracker) {
                trackEvent(
                    "solve_task",
                    "task type" to prompt.subtitle.lowercase(),
                    "task input" to "scan"
                )
            }
        }
    }
}
