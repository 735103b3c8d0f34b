/*
 * Adapts the AndroidX back callback so subclasses implement onBackPressed instead of
 * handleOnBackPressed.
 */
package backpress

import androidx.activity.OnBackPressedCallback

/** A system back callback that hands each back press to [onBackPressed]. */
abstract class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    abstract fun onBackPressed()

    override fun handleOnBackPressed() {
        onBackPressed()
    }
}
