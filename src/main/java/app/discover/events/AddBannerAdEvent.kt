/*
 * Discover event carrying a loaded banner ad result to attach.
 */
package app.discover.events

import app.ads.model.AdResult

data class AddBannerAdEvent(val bannerAdData: AdResult) : DiscoverEvent
