package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter

/** An analytics event of the camera screen, sent once it is invoked with the adapter. */
typealias TrackerEvent = (CameraMonitoringAdapter) -> Unit
