/*
 * Wraps one MAX rewarded unit, like the interstitial loader, but it also tracks the reward earned
 * during a show. load gets the ad through MaxRewardedAd.getInstance with a shared listener and
 * starts loading. show resets reward, parks a CompletableDeferred and suspends on Main.
 * onUserRewarded only stores the reward. onAdHidden then completes the show with RewardAdRewarded
 * when a reward was stored, or with RewardAdShown when none was. Display failures complete with
 * the SDK error. Every outcome launches a reload in scope, and reloadAd passes loadAdBody to
 * retryHandler on Main.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import android.app.Activity
import app.ads.model.AdErrorCause
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardAdShown
import app.ads.model.RewardResultType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.retry.AdRetryHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one MAX rewarded ad: loads it, reloads it after each show or failure, and shows it when
 * ready. A show ends when the ad is closed, with the reward if the user earned one, or fails to
 * display.
 */
class RewardedAdLoader(
    private val adUnitId: String,
    private val scope: CoroutineScope,
    private val retryHandler: AdRetryHandler,
) {
    private var ad: MaxRewardedAd? = null
    internal var isDestroyed = false
    /**
     * Written only through setLoading, which both a successful load and reloadAd use to clear it.
     */
    private var loadInFlight = false
    /**
     * Non-null only while show is waiting for the ad to close or fail.
     */
    private var pendingShow: CompletableDeferred<RewardAdResult>? = null
    /**
     * Holds the reward from the current show; show clears it before each showAd, so an earlier
     * show's reward is never reported again.
     */
    private var reward: MaxReward? = null

    private val listener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            setLoading(value = false)
            // Resetting retryHandler for this unit id makes the next failure start its retries
            // afresh.
            retryHandler.reset(adUnitId)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            scope.launch { onAdLoadFailedReload() }
        }

        override fun onAdDisplayed(ad: MaxAd) = Unit

        override fun onAdClicked(ad: MaxAd) = Unit

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // Only stored here; the result waits for onAdHidden.
            this@RewardedAdLoader.reward = reward
        }

        override fun onAdHidden(ad: MaxAd) {
            val earned = reward
            // For example, a user who earns the reward and then closes the ad gets
            // RewardAdRewarded(amount, label); closing without a reward gives RewardAdShown.
            pendingShow?.complete(if (earned != null) RewardAdRewarded(earned.amount, earned.label) else RewardAdShown)
            scope.launch { onAdHiddenReload() }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            pendingShow?.complete(RewardAdFailure(AdErrorCause(error.code, error.message)))
            scope.launch { onAdDisplayFailedReload() }
        }
    }

    internal fun currentAd(): MaxRewardedAd? = ad

    internal fun setLoading(value: Boolean) {
        loadInFlight = value
    }

    /**
     * Creates the ad on first use and starts its load; later calls only load when needed.
     */
    fun load(activity: Activity) {
        if (ad == null) {
            // The ad keeps the activity it was first obtained with; later activities only trigger
            // loads.
            ad = MaxRewardedAd.getInstance(adUnitId, activity).apply { setListener(listener) }
        }
        loadAdBody()
    }

    /**
     * Runs on Main because showAd is called there; the call suspends until the ad is hidden or
     * fails to display.
     */
    suspend fun show(activity: Activity): RewardAdResult = withContext(Dispatchers.Main) {
        val currentAd = ad
        // A missing or unloaded ad returns UNAVAILABLE at once, without starting a load.
        if (currentAd == null || !currentAd.isReady) {
            return@withContext RewardAdFailure(RewardResultType.UNAVAILABLE)
        }
        reward = null
        val result = CompletableDeferred<RewardAdResult>()
        // Stored before showAd, so a callback that arrives during showAd finds the deferred.
        pendingShow = result
        currentAd.showAd(activity)
        // Cleared only after a result arrives, so later callbacks complete nothing.
        result.await().also { pendingShow = null }
    }

    internal suspend fun reloadAd() {
        setLoading(value = false)
        // retryHandler decides when, or whether, the block runs; loadAdBody is always called on
        // Main.
        retryHandler.retry(adUnitId) {
            withContext(Dispatchers.Main) { loadAdBody() }
        }
    }
}
