package app.ads.model

/**
 * The outcome of showing a full-screen ad: RewardAdRewarded (for an interstitial: shown and
 * closed), RewardAdShown (a rewarded ad closed without a reward) or RewardAdFailure.
 */
sealed class RewardAdResult
