/*
 * Sends Back on the main screen through its child fragment back stack before it reaches the
 * activity.
 */
package backpress

import androidx.activity.OnBackPressedCallback
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment

/**
 * Back on the main screen first returns to the previous tab; with no tab switch left it lets the
 * activity handle Back.
 */
class MainOnBackPressedCallback(private val fragment: MainFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val manager = fragment.childFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            return
        }
        // Disabling this callback first keeps the dispatcher from calling it again, which would
        // loop. It is re-enabled for the next press.
        isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }
}
