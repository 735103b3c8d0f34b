/*
 * Sends a tap_history analytics event typed by tab index: 0 is all, 1 is bookmarks, other indexes
 * send nothing.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.AnalyticsViewModel

suspend fun AnalyticsViewModel.trackHistoryTap(tabIndex: Int) {
    when (tabIndex) {
        0 -> analytics.sendEvent("tap_history", "type" to "all")
        1 -> analytics.sendEvent("tap_history", "type" to "bookmarks")
    }
}
