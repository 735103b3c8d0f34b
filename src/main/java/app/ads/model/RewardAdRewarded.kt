/*
 * The rewarded RewardAdResult case, holding amount and label, and printing as Rewarded.
 */
package app.ads.model

data class RewardAdRewarded(val amount: Int, val label: String) : RewardAdResult() {
    override fun toString(): String = "Rewarded(amount=$amount, label=$label)"
}
