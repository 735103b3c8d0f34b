/*
 * Builds both store links from the running package name. The market: URI opens the Play Store app,
 * and the https URI opens the same page in a browser.
 */
package review

import android.content.Context
import android.net.Uri

/** The app's store page: the Play Store deep link, and the same page on the web. */
class InAppReviewLinkProvider(private val context: Context) {

    fun googlePlayDeepLink(): Uri = Uri.parse("market://details?id=${context.packageName}")

    fun googlePlayHtmlUri(): Uri =
        Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
}
