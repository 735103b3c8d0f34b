/*
 * Suspend action that logs a "solve_task" analytics event whose parameters depend on the current
 * prompt's type; it returns Unit when a prompt is set and null otherwise.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import scanchat.ScanChatState

internal class TrackSolveTaskEventAction(viewModel: ScanChatViewModel) : suspend (CoroutineScope) -> Unit? {
    private val viewModel: ScanChatViewModel = viewModel
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        var obj: ScanChatState = viewModel.currentState()
        var str: String
        if (obj.prompt != null) {
            // Type 0 falls through to the fuller event below, and every other type is handled
            // inside this branch.
            if (obj.prompt.type != 0) {
                // Type 1 sends only the task type and task input; any other non-zero type sends
                // nothing but still returns Unit.
                if (obj.prompt.type == 1) {
                    str = obj.prompt.subtitle.lowercase(Locale.ROOT)
                    viewModel.analyticsTracker
                        .trackEvent(
                            "solve_task", Pair(
                                "task type",
                                str,
                            ),
                                Pair("task input", "scan")
                        )
                }
                return Unit
            }
            str = obj.prompt.subtitle.lowercase(Locale.ROOT)
            // For type 0 the event also records one task result and "openai" as the source, so a
            // subtitle of "Algebra" is sent as task type "algebra" together with those fixed
            // values.
            viewModel.analyticsTracker
                .trackEvent(
                    "solve_task", Pair(
                        "task type",
                        str
                    ),
                    Pair("amount task results", 1.toString()),
                    Pair("math task source", "openai"),
                    Pair("task input", "scan")
                )
            return Unit
        }
        return null
    }
}
