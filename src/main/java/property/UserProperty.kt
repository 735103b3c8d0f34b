package property

import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType

/**
 * A user property; it goes to every tracker type unless the caller names some.
 */
class UserProperty(
    val name: String,
    val value: String,
    val trackerTypes: Array<AnalyticTrackerType> = AnalyticTrackerType.entries.toTypedArray(),
)
