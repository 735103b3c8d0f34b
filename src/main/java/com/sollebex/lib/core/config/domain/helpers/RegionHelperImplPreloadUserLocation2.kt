package com.sollebex.lib.core.config.domain.helpers

import com.sollebex.lib.di.CoreComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** The look-ups run in a scope of their own; a failed look-up leaves its location null. */
internal suspend fun RegionHelperImpl.loadUserLocation(coreComponent: CoreComponent) =
    coroutineScope { preloadUserLocationJobs(this) }

/**
 * Runs the four lookups concurrently in the given scope. Each writes its own property, and each
 * passes true to bypass cached values.
 */
internal suspend fun RegionHelperImpl.preloadUserLocationJobs(scope: CoroutineScope) = with(scope) {
    val job1 = async {
        // The settings sollebex.geo.url, sollebex.ipwho.url and sollebex.ipinfo.url point the
        // look-ups at a stand-in.
        userLocation = coreComponent.locationRepository.getLocationIosApp(
            System.getProperty("sollebex.geo.url", "https://geo.sample-host.example/i"),
            true
        )
    }
    val job2 = async {
        subscriptionLocation = coreComponent.locationRepository.getLocationIpWho(
            System.getProperty("sollebex.ipwho.url", "https://ipwho.is/"),
            true
        )
    }
    val job3 = async {
        deviceLocation = coreComponent.locationRepository.getLocationIpInfo(
            System.getProperty("sollebex.ipinfo.url", "https://ipinfo.io/json"),
            true
        )
    }
    val job4 = async {
        simCountryCode = getSimCountryCode(true)
        localeCountryCode = getLocaleCountryCode(true)
    }
    // Suspends until every job ends, rethrowing the first failure.
    listOf(job1, job2, job3, job4).awaitAll()
}
