/*
 * Registers one fragment result listener per request key on the parent fragment manager, tied to
 * the calling fragment's lifecycle. A chat screen thus gets all its dialogs' results through one
 * callback.
 */
package results

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The request keys of the results that chat screens receive from the dialogs they open. */
val chatResultKeys = listOf("DislikeOptionRootFragment.Args.DislikeSuccessful")

/** Hands each result that a dialog sets under one of [requestKeys] to [listener], while the fragment lives. */
fun Fragment.setFragmentResultsListener(
    requestKeys: List<String> = chatResultKeys,
    listener: (requestKey: String, result: Bundle) -> Unit,
) {
    // Each key gets its own registration, and the callback's requestKey tells the keys apart. A
    // later registration for the same key replaces the earlier listener.
    requestKeys.forEach { key ->
        parentFragmentManager.setFragmentResultListener(key, this) { requestKey, result -> listener(requestKey, result) }
    }
}
