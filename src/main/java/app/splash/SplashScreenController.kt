package app.splash

import app.dialogs.ConditionCallback
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import app.splashscreen.LifecycleHolder

/**
 * Class to control associated [activity] behavior when splash screen is shown.
 *
 * Applies the activity theme and listens for the splash screen view being added to the window.
 */
class SplashScreenController(activity: MainActivity) : LifecycleHolder(activity) {

    /**
     * Holds the current pre-draw listener so that a later call can unregister it before adding a
     * new one.
     */
    private var preDrawListener: ScanChatDiffCallback? = null
    private val hierarchyListener = SplashChildListener(this, activity)

    /**
     * Registers hierarchyListener on the decor view; SplashChildListener clears it once the splash
     * screen view is added.
     */
    override fun applyTheme() {
        activity.apply {
            // Resolve the activity theme
            resolveTheme(theme, TypedValue())
            // Watch for the splash screen view being added to the window
            (window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
        }
    }

    override fun setKeepOnScreenCondition(keepOnScreenCondition: ConditionCallback) {
        this.keepOnScreenCondition = keepOnScreenCondition
        val content: View = activity.findViewById(android.R.id.content)
        val viewTreeObserver = content.viewTreeObserver
        val listener = preDrawListener
        // Removing from an observer that is no longer alive throws IllegalStateException, so the
        // old listener is removed only while it is alive.
        if (listener != null && viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(listener)
        }
        // Each call replaces any previous listener, so at most one stays registered.
        preDrawListener = ScanChatDiffCallback(this, content, 1).also {
            viewTreeObserver.addOnPreDrawListener(it)
        }
    }
}
