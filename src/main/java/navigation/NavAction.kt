/*
 * Mirrors NavDirections: an action id plus the Bundle of arguments sent with it.
 */
package navigation

import android.os.Bundle

/** A navigation graph action with the arguments it carries. */
interface NavAction {
    fun getActionId(): Int

    fun getArguments(): Bundle
}
