package urlopener

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens [uri] outside the app; nothing happens when no app handles it. */
fun Fragment.openUrl(uri: Uri) {
    // runCatching absorbs any exception thrown while starting the activity, such as
    // ActivityNotFoundException, so the caller does not crash.
    runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
}
