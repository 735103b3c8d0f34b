/*
 * Small helpers for the chat screen: dp to pixels, screen size, keyboard hiding, the clipboard,
 * and intents that open a link or share a photo.
 */
package extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.Size
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** This many dp in pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The size of the screen in pixels. */
val Context.screenSize: Size
    get() = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

/** Runs [block] only while the fragment is attached to its activity. */
fun Fragment.checkIfFragmentAttached(block: Fragment.() -> Unit) {
    // The context is checked non-null here, so block may use it freely.
    if (isAdded && context != null) block()
}

/** Hides the soft keyboard of the fragment's window, then runs [onHidden]. */
fun Fragment.hideKeyboard(onHidden: () -> Unit) {
    // With no focused view in the activity, the fragment's own view supplies the window token.
    val focus = activity?.currentFocus ?: view
    if (focus != null) {
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focus.windowToken, 0)
    }
    // onHidden runs even when there was nothing to hide.
    onHidden()
}

/** Puts [text] on the clipboard under [label]. */
fun Context.copyToClipboard(label: String, text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

/** Opens [url] outside the app; nothing happens when no app handles it. */
fun Context.openUrl(url: Uri) {
    // NEW_TASK lets a non-activity context start the intent, and runCatching swallows the failure
    // when no app takes it.
    runCatching { startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/** Offers the image at [uri] (a FileProvider uri) to other apps. */
fun Context.sharePhotoViaFileProvider(uri: Uri) {
    // The read grant lets the receiving app open the content uri.
    val intent = Intent(Intent.ACTION_SEND)
        .setType("image/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
