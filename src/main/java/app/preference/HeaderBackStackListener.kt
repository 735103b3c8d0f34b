/*
 * Listens for back-stack changes on a preference header fragment and re-evaluates one enabled flag
 * after every change.
 */
package app.preference

import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceHeaderFragmentCompat

class HeaderBackStackListener(val fragment: PreferenceHeaderFragmentCompat) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        fragment.b!!.setEnabled(fragment.childFragmentManager.I() == 0)
    }
}
