package app.analytics5

import android.app.Application
import app.chat.AnalyticsEvent
import com.amplitude.android.a_2
import com.amplitude.android.b_2
import com.amplitude.common.Logger.LogMode
import diagnostics.WarningLog
import events.EventData
import events.IdentifyEventData
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import hooks.ShutdownHook
import logging.Logger2
import ui.AnimatorStarter
import userdata.UserProperty

/**
 * Sends user properties and events through client. Each instance registers its own shutdown hook,
 * so creating more than one tracker adds more than one hook.
 */
class AmplitudeTracker(application: Application) : AnalyticsTracker {

    override val type: AnalyticTrackerType = AnalyticTrackerType.AMPLITUDE

    val client = a_2(
        b_2(application)
    ).apply {
        Runtime.getRuntime().addShutdownHook(ShutdownHook(this, 1))
    }

    init {
        val topic = LogTopic.NONE
        val level = Logger2.level
        Logger2.log(LogLevel.INFO)
        val mode = LogMode.OFF
        // This runs after client is built, because property initializers and init blocks run in
        // declaration order.
        client.l.b(mode)
    }

    override fun setUserProperty(userProperty: UserProperty) {
        val identify = AnimatorStarter(4)
        val property = userProperty.name as String
        val value = userProperty.value as String
        // Adds a $set operation unless the property is empty, already used or cleared
        synchronized(identify) {
            // Each call builds a new AnimatorStarter. The checks run in order and only the first
            // one that fails is logged.
            val operations = identify.operations as LinkedHashMap<String, Any?>
            val usedProperties = identify.usedProperties as LinkedHashSet<String>
            if (property.isEmpty()) {
                WarningLog.logger.warn("Attempting to perform operation \$set with a null or empty string property, ignoring")
            } else if (value == null) {
                WarningLog.logger.warn("Attempting to perform operation \$set with null value for property " + property + ", ignoring")
            } else if (operations.containsKey("\$clearAll")) {
                WarningLog.logger.warn("This Identify already contains a \$clearAll operation, ignoring operation %s")
            } else if (usedProperties.contains(property)) {
                WarningLog.logger.warn("Already used property " + property + " in previous operation, ignoring operation \$set")
            } else {
                // The $set map is created on first use. Later properties on the same identify are
                // added to that same map.
                if (!operations.containsKey("\$set")) {
                    operations["\$set"] = LinkedHashMap<String, Any>()
                }
                val setOperations = operations["\$set"]
                (setOperations as MutableMap<String, Any>)[property] = value
                // Recording the name means a later operation on the same property is ignored.
                usedProperties.add(property)
            }
        }
        val event: EventData = IdentifyEventData()
        // Copy the operations, including nested maps, into the event
        val userProperties = synchronized(identify) {
            val copy = (identify.operations as LinkedHashMap<String, Any?>).toMutableMap()
            for ((key, operation) in copy) {
                if (operation is Map<*, *>) {
                    // Nested maps are copied one level deep. The values inside them are still
                    // shared with identify.
                    copy[key] = operation.toMutableMap()
                }
            }
            copy
        }
        event.userProperties = userProperties
        client.g(event)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val properties = event.propertiesFor(AnalyticTrackerType.AMPLITUDE)
        // An empty property map sends the event by name only, using the one-argument overload.
        if (properties.isEmpty()) client.i(event.name as String)
        else client.i(event.name as String, properties)
    }

    override fun setQonversionUserId(qonversionId: String) {
        client.h(qonversionId)
    }
}
