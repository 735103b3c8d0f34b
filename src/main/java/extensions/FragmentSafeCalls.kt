/*
 * Guards navigation and context use against a fragment or destination that has moved on since the
 * call was scheduled.
 */
package extensions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigates by [directions] only while the current destination has its action, so a screen already left does not throw. */
fun NavController.navigateSafely(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

/** Runs [action] with the fragment's context while it is attached; a detached fragment is left alone. */
fun Fragment.runSafely(action: (Context) -> Unit) {
    // context is null once the fragment is detached, so action is then skipped.
    context?.let(action)
}
