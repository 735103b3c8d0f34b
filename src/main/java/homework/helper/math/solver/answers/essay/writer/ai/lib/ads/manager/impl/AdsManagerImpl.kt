/*
 * Puts AppLovin MAX behind the AdsManager interface. The rewarded and interstitial loaders do the
 * loading, showing and readiness work; this class only routes each AdUnit to the right one, and
 * both loaders share the injected scope and one retry handler. The banner works differently: it is
 * a single MaxAdView made on demand and cached in a field, and its listener holds this manager so
 * it can reach the banner state.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl

import ads.AdsManager
import adsconfig.AdsConfigRepository
import analytics.qonversion.AnalyticsManager
import android.app.Activity
import android.content.Context
import app.ads.model.AdResult
import app.ads.model.RewardAdFailure
import app.ads.model.RewardAdResult
import app.ads.model.RewardResultType
import banner.BannerAdStateFlow
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader.InterstitialAdLoader
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader.RewardedAdLoader
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.retry.AdRetryHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AppLovin MAX ads. initialize starts the SDK and, once it reports back, loads a rewarded and an
 * interstitial ad; until then (or when the SDK never initialises) no ad is ready and every show
 * answers RewardAdFailure(UNAVAILABLE) at once.
 */
class AdsManagerImpl(
    val context: Context,
    private val scope: CoroutineScope,
    private val adsConfigRepository: AdsConfigRepository,
    private val analyticsManager: AnalyticsManager,
) : AdsManager {

    /**
     * The same scope object the loaders get, so cancelling the injected scope also stops banner
     * emissions.
     */
    internal val bannerCoroutineScope: CoroutineScope = scope
    val bannerAdStateEmitter = BannerAdStateFlow()

    /**
     * Shared by both loaders; attempts are counted per ad unit id, so each unit backs off on its
     * own.
     */
    private val retryHandler = AdRetryHandler()
    /**
     * Ad unit ids are read once here, when the manager is built, and never read again.
     */
    private val interstitialAdLoader =
        InterstitialAdLoader(adsConfigRepository.adUnitId(AdUnit.INTERSTITIAL), scope, retryHandler)
    private val rewardedAdLoader =
        RewardedAdLoader(adsConfigRepository.adUnitId(AdUnit.REWARDED), scope, retryHandler)
    private var bannerAdView: MaxAdView? = null

    override suspend fun initialize(activity: Activity) {
        // Builds the configuration and calls initialize on the main dispatcher; the loads run only
        // inside the completion lambda, which also keeps the activity.
        withContext(Dispatchers.Main) {
            val configuration = AppLovinSdkInitializationConfiguration
                .builder(adsConfigRepository.sdkKey(), context)
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build()
            AppLovinSdk.getInstance(context).initialize(configuration) {
                // Rewarded is requested before interstitial.
                loadAd(AdUnit.REWARDED, activity)
                loadAd(AdUnit.INTERSTITIAL, activity)
            }
        }
    }

    fun loadAd(adUnit: AdUnit, activity: Activity) {
        when (adUnit) {
            AdUnit.REWARDED -> rewardedAdLoader.load(activity)
            AdUnit.INTERSTITIAL -> interstitialAdLoader.load(activity)
            // The banner has nothing to preload here; its view comes from createBannerAd.
            AdUnit.BANNER -> Unit
        }
    }

    override suspend fun showAd(activity: Activity, adUnit: AdUnit): RewardAdResult = when (adUnit) {
        AdUnit.REWARDED -> rewardedAdLoader.show(activity)
        AdUnit.INTERSTITIAL -> interstitialAdLoader.show(activity)
        // A banner is never shown through this path, so the caller gets UNAVAILABLE.
        AdUnit.BANNER -> RewardAdFailure(RewardResultType.UNAVAILABLE)
    }

    override suspend fun showInterstitialAd(activity: Activity): RewardAdResult =
        showAd(activity, AdUnit.INTERSTITIAL)

    override fun isInterstitialReady(): Boolean = interstitialAdLoader.isReady()

    /**
     * No current ad and an ad that is not ready both give false.
     */
    override fun isRewardAdAvailable(): Boolean = rewardedAdLoader.currentAd()?.isReady == true

    /**
     * Runs on the main thread. The banner view is made once and handed out again as cached; the
     * screen that adds a new one starts its load.
     */
    override fun createBannerAd(): AdResult {
        // A second call returns the same view flagged as cached, so the caller knows not to start
        // its load again.
        bannerAdView?.let { return AdResult(it, isAdViewCached = true) }
        val adView = MaxAdView(adsConfigRepository.adUnitId(AdUnit.BANNER), context).apply {
            tag = "banner_ad_view"
            setListener(BannerAdListener(this@AdsManagerImpl))
        }
        // Stored before returning, so the next call takes the cached branch.
        bannerAdView = adView
        return AdResult(adView, isAdViewCached = false)
    }

    fun handleBannerAdHidden() {
        // Launches instead of suspending, so a non-suspending caller can trigger the emission; it
        // returns before the emission is done.
        bannerCoroutineScope.launch { emitBannerAdHidden() }
    }
}
