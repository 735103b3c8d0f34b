/*
 * Forwards activity resume and pause callbacks to one optional listener as event codes 1 and 2,
 * and ignores all other lifecycle callbacks. A resume that arrives while no listener is set is
 * recorded in a flag instead of being sent. State is process-wide because the observer is a
 * singleton object.
 */
package session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.sessions.LifecycleEventClient

internal object SessionLifecycleObserver : Application.ActivityLifecycleCallbacks {
    internal var lifecycleListener: LifecycleEventClient? = null

    // Set when an activity resumes while no listener is attached yet.
    internal var pendingResume = false

    override fun onActivityResumed(activity: Activity) {
        lifecycleListener?.apply {
            sendLifecycleEvent(1)
        } ?: run {
            pendingResume = true
        }
    }

    /**
     * Unlike a resume, a pause that arrives with no listener is neither sent nor recorded.
     */
    override fun onActivityPaused(activity: Activity) {
        lifecycleListener?.sendLifecycleEvent(2)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
