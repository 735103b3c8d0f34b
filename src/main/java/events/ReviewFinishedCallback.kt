/*
 * Being a () -> Unit, an instance is handed over as a plain callback and simply called.
 */
package events

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * What runs once the close flow's review is over: it leaves the chat [fragment] by navigating up,
 * if the fragment is still added by then. [mode] is kept as the callers give it.
 */
class ReviewFinishedCallback(private val fragment: Fragment, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // A late call, after the fragment has been removed, then does nothing.
        if (fragment.isAdded) fragment.findNavController().navigateUp()
    }
}
