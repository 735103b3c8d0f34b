/*
 * Amplitude and Firebase Analytics are the only two destinations listed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers

/**
 * The analytics services an event or user property can be sent to.
 */
enum class AnalyticTrackerType {
    AMPLITUDE,
    FIREBASE,
}
