/*
 * Reasons on the app's side for a failed show, usable wherever an AdFailureReason is expected.
 */
package app.ads.model

/**
 * App-side reasons for not showing an ad: none is loaded, or there is no activity to show it on.
 */
enum class RewardResultType : AdFailureReason {
    UNAVAILABLE,
    ACTIVITY_ERROR,
    NO_ACTIVITY,
}
