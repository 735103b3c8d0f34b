/*
 * Runs the given suspending block with the view model's analyticsAdapter as its receiver.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter as AnalyticsTracker

suspend fun CameraViewModel.trackEventBlock(block: suspend AnalyticsTracker.() -> Unit) = block(analyticsAdapter)
