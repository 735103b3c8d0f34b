package usecases

import android.net.Uri
import java.util.Locale

/** Adds the user's language to a page url (`?lang=de`), so the page can pick its texts. */
class AppendLocaleToUrlUseCase {
    /**
     * buildUpon keeps the existing parameters and appends lang after them. With a German locale,
     * "page?a=1" becomes "page?a=1&lang=de".
     */
    operator fun invoke(url: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("lang", Locale.getDefault().language).build().toString()
}
