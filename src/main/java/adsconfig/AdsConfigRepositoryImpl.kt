/*
 * Returns fixed strings for the SDK key and each ad unit; the when covers every AdUnit without an
 * else, so a new format fails to compile until it gets a branch here.
 */
package adsconfig

import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit

/**
 * Fixed keys; they are placeholders to be replaced with the app's own AppLovin values.
 */
class AdsConfigRepositoryImpl : AdsConfigRepository {

    override fun sdkKey(): String = "YOUR_APPLOVIN_SDK_KEY"

    override fun adUnitId(adUnit: AdUnit): String = when (adUnit) {
        AdUnit.INTERSTITIAL -> "YOUR_INTERSTITIAL_AD_UNIT_ID"
        AdUnit.REWARDED -> "YOUR_REWARDED_AD_UNIT_ID"
        AdUnit.BANNER -> "YOUR_BANNER_AD_UNIT_ID"
    }
}
