/*
 * An event name plus an insertion-ordered property map; add overwrites an existing key in place
 * and keeps its first position. The tracker array is fixed at construction.
 */
package app.chat

import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType

/**
 * An analytics event with its properties; it goes to every tracker type unless the caller names
 * some.
 */
class AnalyticsEvent(
    val name: String,
    val trackerTypes: Array<AnalyticTrackerType> = AnalyticTrackerType.entries.toTypedArray(),
) {
    val properties: MutableMap<String, Any?> = linkedMapOf()

    fun add(key: String, value: Any?) {
        properties[key] = value
    }
}
