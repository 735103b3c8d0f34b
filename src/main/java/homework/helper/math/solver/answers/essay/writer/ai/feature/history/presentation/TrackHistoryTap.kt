package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.ChatHistoryViewModel

suspend fun ChatHistoryViewModel.trackHistoryTap(tabIndex: Int) {
    // Index 0 is history and 1 is bookmarks; any other index sends nothing.
    when (tabIndex) {
        0 -> analytics.trackEvent("tap_history", "type" to "all")
        1 -> analytics.trackEvent("tap_history", "type" to "bookmarks")
    }
}
