/*
 * The failing RewardAdResult case, carrying its AdFailureReason and printing as Error.
 */
package app.ads.model

data class RewardAdFailure(val reason: AdFailureReason) : RewardAdResult() {
    override fun toString(): String = "Error(reason=$reason)"
}
