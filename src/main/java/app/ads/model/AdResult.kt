/*
 * Pairs a MaxAdView with whether it was served from cache; printed as BannerAdData.
 */
package app.ads.model

import com.applovin.mediation.ads.MaxAdView

data class AdResult(
    val maxAdView: MaxAdView,
    val isAdViewCached: Boolean,
) {
    override fun toString(): String =
        "BannerAdData(maxAdView=$maxAdView, isAdViewCached=$isAdViewCached)"
}
