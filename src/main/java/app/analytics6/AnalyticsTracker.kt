package app.analytics6

import app.chat.AnalyticsEvent
import analytics.qonversion.AnalyticsManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

/**
 * AnalyticsTracker is responsible for managing and reporting analytics events
 * using the provided [AnalyticsManager]. It allows for structured event tracking,
 * complete with custom attributes, and facilitates flexible analytics reporting.
 *
 * @property analyticsManager The [AnalyticsManager] used to handle and report analytics events.
 */
class AnalyticsTracker(val analyticsManager: AnalyticsManager) {

    /**
     * Tracks an analytics event with the specified event name and optional attributes.
     *
     * This function is a convenient way to report events with variable attributes in a structured manner.
     * Any attributes provided will be added to the event in key-value format.
     *
     * @param eventName The name of the event to be tracked.
     * @param attributes A vararg of Pair objects representing event attributes, where the first element
     * is the attribute key and the second element is the attribute value.
     */
    fun trackEvent(eventName: String, vararg attributes: Pair<String, String>) {
        // Create the initial AnalyticsEvent with the event name.
        val event = AnalyticsEvent(eventName).apply {
            // Add each attribute to the event with the specified key and value.
            attributes.forEach { add(it.first, it.second) }
        }
        // Pass the constructed event to the AnalyticsManager to handle the tracking.
        analyticsManager.trackEvent(event)
    }

    /** A task of the text chat went to the model; the chat's solve event. */
    fun trackSolveTask(taskInput: TaskInput) {
        trackEvent("solve_task", "task input" to "chat")
    }

    /** The text chat showed an error alert for a task it could not solve. */
    fun trackAlertError(taskInput: TaskInput) {
        trackEvent("error_alert", "error type" to "solve")
    }
}
