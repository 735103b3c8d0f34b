package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity

/**
 * Listener which is invoked when root view changes.
 */
class SplashChildListener(
    private val controller: SplashScreenController,
    private val activity: MainActivity
) : ViewGroup.OnHierarchyChangeListener {

    /**
     * Only the first SplashScreenView added to the decor view is handled, because the decor view's
     * hierarchy listener is cleared here and later children are never seen.
     */
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            // Checks whether the splash screen view fits the system windows; the result is not used
            val insets = WindowInsets.Builder().build()
            val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
                rect.isEmpty
            }
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    /**
     * Removing a child needs no handling.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
