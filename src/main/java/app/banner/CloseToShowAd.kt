/*
 * Banner event holding an optional banner id; null is allowed.
 */
package app.banner

data class CloseToShowAd(val bannerId: String?) : SnBannerEvent
