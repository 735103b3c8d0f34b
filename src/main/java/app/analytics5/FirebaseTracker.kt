package app.analytics5

import android.content.Context
import android.os.Bundle
import app.chat.AnalyticsEvent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import concurrency.AnalyticsThreadPool
import executor.InstanceIdCallable
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import listeners.CompletionListener
import userdata.UserProperty
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Sends events and user properties to Firebase Analytics.
 */
class FirebaseTracker(context: Context) : AnalyticsTracker {

    override val type: AnalyticTrackerType = AnalyticTrackerType.FIREBASE

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun setUserProperty(userProperty: UserProperty) {
        analytics.a.zzb(userProperty.name as String?, userProperty.value as String?)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val properties = event.propertiesFor(AnalyticTrackerType.FIREBASE)
        val bundle = Bundle()
        // Convert properties to Bundle
        for ((key, value) in properties) {
            // Spaces in keys become underscores, for example "screen name" becomes "screen_name".
            // Other characters are kept as they are.
            val formattedKey = key.replace(" ", "_")
            // Numeric, boolean and string values keep their type. Any other value is stored as its
            // toString() text, and a null value is stored as a null string.
            when (value) {
                is Int -> bundle.putInt(formattedKey, value)
                is Long -> bundle.putLong(formattedKey, value)
                is Float -> bundle.putFloat(formattedKey, value)
                is Double -> bundle.putDouble(formattedKey, value)
                is Boolean -> bundle.putBoolean(formattedKey, value)
                is String -> bundle.putString(formattedKey, value)
                else -> bundle.putString(formattedKey, value?.toString())
            }
        }
        analytics.a.zza(event.name as String?, bundle)
    }

    override fun setQonversionUserId(qonversionId: String) {
        analytics.a.zzd(qonversionId)
        // Requests the app instance id on the shared analytics executor
        val task: Task<String> = try {
            // The executor is created on first use under the FirebaseAnalytics class lock, so
            // concurrent callers share one instance.
            val executor = synchronized(FirebaseAnalytics::class.java) {
                if (analytics.b == null) {
                    analytics.b = AnalyticsThreadPool(0, 1, 30L, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(100))
                }
                analytics.b
            }
            Tasks.call(executor, InstanceIdCallable(analytics, 2))
        } catch (e: RuntimeException) {
            analytics.a.zza(5, "Failed to schedule task for getAppInstanceId", null, null, null)
            Tasks.forException(e)
        }
        task.addOnCompleteListener(CompletionListener(6))
    }
}
