/*
 * Caches the SIM and locale country codes and holds three optional locations, which other classes
 * read directly. The two getters compute their code on first use and then reuse it unless force is
 * true. preloadUserLocation calls loadUserLocation on the IO dispatcher. It then picks region and
 * country from userLocation, subscriptionLocation and deviceLocation in that order, stores all
 * five values through LocationPreferenceManager, and logs a summary.
 */
package com.sollebex.lib.core.config.domain.helpers

import android.content.Context
import android.telephony.TelephonyManager
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.core.config.data.datastore.LocationPreferenceManager
import com.sollebex.lib.di.CoreComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.Location

internal class RegionHelperImpl(
    internal val coreComponent: CoreComponent,
    private val applicationContext: Context,
    private val logger: LoggerImpl,
) {
    /**
     * These cached codes are only filled by the getters below; preloadUserLocation reads them
     * without calling the getters, so they can still be null there.
     */
    var simCountryCode: String? = null
    var localeCountryCode: String? = null

    var userLocation: Location? = null
    var subscriptionLocation: Location? = null

    var deviceLocation: Location? = null

    /**
     * Uses the first configured locale, uppercased; a cached non-null value is returned as is
     * unless force is true.
     */
    fun getLocaleCountryCode(force: Boolean): String? {
        if (localeCountryCode == null || force) {
            val locale = applicationContext.resources.configuration.locales[0]
            localeCountryCode = locale.country.uppercase()
        }

        return localeCountryCode
    }

    fun getSimCountryCode(force: Boolean): String? {
        if (simCountryCode == null || force) {
            // A null service, one that is not a TelephonyManager, or a null simCountryIso gives
            // null, which leaves the cache empty so the next call tries again.
            val telephonyManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            simCountryCode = telephonyManager?.simCountryIso?.uppercase()
        }

        return simCountryCode
    }

    suspend fun preloadUserLocation() {
        withContext(Dispatchers.IO) {
            loadUserLocation(coreComponent)
        }

        // Each field falls through on its own, so region and country can come from different
        // locations: a null userLocation.regionName with a set userLocation.countryCode takes the
        // region from subscriptionLocation but the country from userLocation.
        val region = userLocation?.regionName ?: subscriptionLocation?.regionName ?: deviceLocation?.regionName ?: ""
        val country = userLocation?.countryCode ?: subscriptionLocation?.countryCode ?: deviceLocation?.countryCode

        // Every location is stored separately, whichever one won the choice above.
        LocationPreferenceManager.setLocationIpIos(userLocation, applicationContext, logger)
        LocationPreferenceManager.setLocationIpWho(subscriptionLocation, applicationContext, logger)
        LocationPreferenceManager.setLocationIpInfo(deviceLocation, applicationContext, logger)
        LocationPreferenceManager.setLocationSim(simCountryCode, applicationContext, logger)
        LocationPreferenceManager.setLocationReg(localeCountryCode, applicationContext, logger)

        logger.log(
            "Region",
            StringBuilder().apply {
                append("User location is updated: ")
                append("\ncountryCode[IP]=$country")
                append("\ncountryCode[SIM]=$simCountryCode")
                append("\ncountryCode[REG]=$localeCountryCode")
                append("\nregion=$region")
            }.toString(),
        )
    }
}
