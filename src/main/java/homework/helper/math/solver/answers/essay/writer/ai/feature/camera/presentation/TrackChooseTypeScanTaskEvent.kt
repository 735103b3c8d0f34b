/*
 * Builds a TrackerEvent that records choose_type_scan_task with the given type string.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

internal fun trackChooseTypeScanTaskEvent(type: String): TrackerEvent {
    return {
        it.track("choose_type_scan_task", "type" to type)
    }
}
