package app.ads.model

/**
 * Why no ad was shown: a RewardResultType from the app's side, or an AdErrorCause from the SDK.
 */
sealed interface AdFailureReason
