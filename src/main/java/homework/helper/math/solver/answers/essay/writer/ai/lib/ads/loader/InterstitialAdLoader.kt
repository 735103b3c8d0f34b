/*
 * Wraps one MAX interstitial unit. load creates the ad on first use with a shared listener and
 * starts loading. show, on the main thread, parks a CompletableDeferred in pendingShow, calls
 * showAd and suspends. The listener completes that deferred when the ad is hidden or fails to
 * display, then launches the matching reload in scope. Load failures go the same way through
 * scope, and a successful load resets retryHandler for this unit id. reloadAd clears the loading
 * flag and lets retryHandler call loadAd again on Main.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

import android.app.Activity
import app.ads.model.AdErrorCause
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardAdRewarded
import app.ads.model.RewardResultType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxInterstitialAd
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.retry.AdRetryHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one MAX interstitial: loads it, reloads it after each show or failure, and shows it when
 * ready. A show ends when the ad is closed (RewardAdRewarded) or fails to display.
 */
class InterstitialAdLoader(
    private val adUnitId: String,
    private val scope: CoroutineScope,
    private val retryHandler: AdRetryHandler,
) {
    /**
     * Null until load runs; created once and then reused for every load and show.
     */
    private var ad: MaxInterstitialAd? = null
    /**
     * Cleared by a successful load and at the start of every reload; internal so code elsewhere in
     * the module can read and set it.
     */
    internal var isLoading = false
    /**
     * Non-null only while show is waiting for the ad to close or fail.
     */
    private var pendingShow: CompletableDeferred<RewardAdResult>? = null

    private val listener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Resetting retryHandler for this unit id makes the next failure start its retries
            // afresh.
            isLoading = false
            retryHandler.reset(adUnitId)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // The listener only hands the failure to scope; the handling runs there as a
            // coroutine.
            scope.launch { this@InterstitialAdLoader.onAdLoadFailed() }
        }

        override fun onAdDisplayed(ad: MaxAd) = Unit

        override fun onAdClicked(ad: MaxAd) = Unit

        override fun onAdHidden(ad: MaxAd) {
            // An interstitial grants no reward, so a closed ad reports the MaxReward default
            // amount and label as success. complete does nothing if the deferred is already
            // completed.
            pendingShow?.complete(RewardAdRewarded(MaxReward.DEFAULT_AMOUNT, MaxReward.DEFAULT_LABEL))
            scope.launch { this@InterstitialAdLoader.onAdHidden() }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // The SDK's error code and message are passed back as the show's failure cause.
            pendingShow?.complete(RewardAdFailure(AdErrorCause(error.code, error.message)))
            scope.launch { this@InterstitialAdLoader.onAdDisplayFailed() }
        }
    }

    internal fun currentAd(): MaxInterstitialAd? = ad

    /**
     * Creates the ad on first use and starts its load; later calls only load when needed.
     */
    fun load(activity: Activity) {
        // The ad keeps the activity it was created with; later activities only trigger loads.
        if (ad == null) {
            ad = MaxInterstitialAd(adUnitId, activity).apply { setListener(listener) }
        }
        loadAd()
    }

    fun isReady(): Boolean = ad?.isReady == true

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
        val result = CompletableDeferred<RewardAdResult>()
        // Stored before showAd, so a callback that arrives during showAd finds the deferred.
        pendingShow = result
        currentAd.showAd(activity)
        // Cleared only after a result arrives; if the caller is cancelled while awaiting, the
        // field stays set until the next show replaces it.
        result.await().also { pendingShow = null }
    }

    internal suspend fun reloadAd() {
        isLoading = false
        // retryHandler decides when, or whether, the block runs; loadAd itself is always called on
        // Main.
        retryHandler.retry(adUnitId) {
            withContext(Dispatchers.Main) { loadAd() }
        }
    }
}
