/*
 * Contract the screens use for ads: each full-screen show takes the activity to present on and
 * suspends until a RewardAdResult arrives, and the two ready checks let a caller test availability
 * without showing anything.
 */
package ads

import android.app.Activity
import app.ads.model.AdResult
import app.ads.model.RewardAdResult
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit

/**
 * The app's ads: started for users without a subscription, then asked to show a rewarded or an
 * interstitial ad, or to create the banner view. AdsManagerImpl is the AppLovin MAX implementation.
 */
interface AdsManager {
    suspend fun initialize(activity: Activity)

    suspend fun showAd(activity: Activity, requestModel: AdUnit): RewardAdResult

    suspend fun showInterstitialAd(activity: Activity): RewardAdResult

    fun isInterstitialReady(): Boolean

    fun isRewardAdAvailable(): Boolean

    fun createBannerAd(): AdResult
}
