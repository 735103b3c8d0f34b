package app.savedstate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

class StateRestorer : SavedStateRegistry.SavedStateProvider {
    // 0: state for an activity, 1: class names registered with a registry
    @JvmField
    val provider: Int

    // The activity (mode 0) or the set of class names to restore (mode 1)
    @JvmField
    val owner: Any

    constructor(registry: SavedStateRegistry) {
        provider = 1
        owner = LinkedHashSet<String>()
        // Registers itself while constructing, so the registry holds this instance before owner is
        // filled with any names.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        provider = 0
        owner = activity
    }

    /**
     * Mode 0 always returns an empty bundle; only mode 1 writes anything into it.
     */
    override fun saveState(): Bundle {
        return when (provider) {
            0 -> {
                val state = Bundle()
                (owner as AppCompatActivity).delegate.javaClass
                state
            }
            else -> {
                val state = Bundle()
                @Suppress("UNCHECKED_CAST")
                state.putStringArrayList("classes_to_restore", ArrayList(owner as LinkedHashSet<String>))
                state
            }
        }
    }
}
