/*
 * Builds a TrackerEvent that records error_alert with the error type scan.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

fun trackAlertError(): TrackerEvent = { tracker ->
    tracker.track("error_alert", "error type" to "scan")
}
