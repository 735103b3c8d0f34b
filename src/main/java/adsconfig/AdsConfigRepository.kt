/*
 * Supplies the ads SDK key and, for each ad format, the unit id to request.
 */
package adsconfig

import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit

/**
 * The AppLovin SDK key and the MAX ad unit id of each ad format.
 */
interface AdsConfigRepository {
    fun sdkKey(): String

    fun adUnitId(adUnit: AdUnit): String
}
