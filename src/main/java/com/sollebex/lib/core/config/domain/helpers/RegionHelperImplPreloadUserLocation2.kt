package com.sollebex.lib.core.config.domain.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Runs the four lookups concurrently in the given scope. Each writes its own property, and each
 * passes true to bypass cached values.
 */
suspend fun RegionHelperImpl.preloadUserLocationJobs(scope: CoroutineScope) = with(scope) {
    val job1 = async {
        userLocation = coreComponent.locationRepository.value.getLocationIosApp(
            "https://geo.sample-host.example/i",
            true
        )
    }
    val job2 = async {
        subscriptionLocation = coreComponent.locationRepository.value.getLocationIpWho(
            "https://ipwho.is/",
            true
        )
    }
    val job3 = async {
        deviceLocation = coreComponent.locationRepository.value.getLocationIpInfo(
            "https://ipinfo.io/json",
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
