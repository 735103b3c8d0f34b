/*
 * Reports a solve_task analytics event that describes the current prompt: its lowercased subtitle,
 * how many pod block results the chat holds, and fixed source and input values. A missing prompt
 * skips the event.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal suspend fun MathChatViewModel.trackSolveTaskEvent() {
    // Counts only pod block items, so a chat of five items with three pod blocks reports "3".
    val resultCount = currentUiState().items.count { item -> item is ChatItem.MathChatMessageItem.PodBlocMessageItem }
    val prompt = currentUiState().prompt ?: return
    analyticsTracker.trackEvent(
        eventName = "solve_task",
        attributes = *arrayOf(
            "task type" to prompt.subtitle.lowercase(),
            "amount task results" to resultCount.toString(),
            "math task source" to "wolframalpha",
            "task input" to "scan",
        ),
    )
}
