/*
 * A closed set of three banner states, so a when over them needs no else branch.
 */
package bannerstate

/**
 * The state of the banner ad view: loading, shown or hidden.
 */
sealed interface BannerAdState

data object BannerAdLoading : BannerAdState

data object BannerAdShown : BannerAdState

data object BannerAdHidden : BannerAdState
