package app.ads.model

/**
 * The ad was shown and closed, but the user earned no reward.
 */
data object RewardAdShown : RewardAdResult()
