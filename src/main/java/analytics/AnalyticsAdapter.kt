package analytics

import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent
import app.prompts.tree.Prompt
import property.UserProperty

/**
 * Sends the screens' analytics events and user properties to the analytics manager.
 */
class AnalyticsAdapter(
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * Sends one event named [eventName] with [params] as its properties, in the order given.
     */
    fun sendEvent(eventName: String, vararg params: Pair<String, Any?>) {
        val event = AnalyticsEvent(eventName)
        params.forEach { (key, value) -> event.add(key, value) }
        analyticsManager.trackEvent(event)
    }

    /** Sends an event without properties. */
    fun sendPlainEvent(eventName: String) {
        analyticsManager.trackEvent(AnalyticsEvent(eventName))
    }

    fun logEvent(name: String) = sendPlainEvent(name)

    /** A dislike with the chosen reason [name], for the prompt of [subtitle]. */
    fun trackEvent(name: String, subtitle: String) = sendEvent("dislike", "reason" to name, "prompt" to subtitle)

    /** A dislike with the user's own [feedback] on an answer of [prompt]. */
    fun trackDislike(prompt: Prompt?, feedback: String) =
        sendEvent("dislike", "reason" to feedback, "prompt" to prompt?.subtitle.orEmpty())

    fun logUserProperty(property: Pair<String, String>) {
        analyticsManager.trackUserProperty(UserProperty(property.first, property.second))
    }
}
