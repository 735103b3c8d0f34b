/*
 * Logs an error_alert analytics event whose error type is always solve.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

private suspend fun EduGeniusChatViewModel.trackAlertError() {
    analytics.track(
        event = "error_alert",
        params = arrayOf("error type" to "solve"),
    )
}
