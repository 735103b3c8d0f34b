/*
 * Decides whether a rule passes for the current device by reading the locations and country codes
 * held in RegionHelperImpl. RuleNone always passes. RuleData is rejected if it has more than one
 * target, or if it has a region target together with a LOCALE or SIM source. Otherwise it derives
 * one detected value: a region name for a RegionTarget, or a country code for a CountryTarget,
 * found by either the ALL or the ANY strategy. The rule passes when that value is in
 * allowedCountries and the detected region is not in excludedRegions.
 */
package com.sollebex.lib.core.config.domain.processors

import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.core.config.domain.helpers.RegionHelperImpl
import info.DeviceInfoHelper
import info.SubscriptionInfoHelper
import info.UserInfoHelper
import location.CountryTarget
import location.Location
import location.RegionFallback
import location.RegionSource
import location.RegionTarget
import location.RuleMatchMode
import rules.RuleData
import rules.RuleInput
import rules.RuleNone

internal class FilterRuleProcessors(
    userInfoHelper: UserInfoHelper,
    subscriptionInfoHelper: SubscriptionInfoHelper,
    deviceInfoHelper: DeviceInfoHelper,
    private val regionHelper: RegionHelperImpl,
    private val logger: LoggerImpl,
) {
    suspend fun process(ruleInput: RuleInput): Boolean {
        return when (ruleInput) {
            is RuleData -> {
                // Expects at least one target; with an empty ruleTargets the second branch calls
                // first(), which throws.
                when {
                    // Rules with several targets are not accepted
                    ruleInput.ruleTargets.size > 1 -> false

                    // A region target can't be matched through the SIM or locale source
                    ruleInput.ruleTargets.first() is RegionTarget &&
                        (ruleInput.sources.contains(RegionSource.LOCALE) || ruleInput.sources.contains(RegionSource.SIM))
                    -> {
                        false
                    }

                    else -> {
                        // This takes the first non-null location as a whole, not field by field:
                        // if userLocation is set but its regionName is null, detectedRegion is ""
                        // even when subscriptionLocation has a region.
                        val userLocation: Location? = regionHelper.userLocation ?: regionHelper.subscriptionLocation ?: regionHelper.deviceLocation
                        val detectedRegion = userLocation?.regionName ?: ""
                        var detectedCountryCode: String? = null

                        // For both target types, the final check compares the value chosen here
                        // against allowedCountries, so a region name must appear in that list too.
                        // The exclusion check always uses detectedRegion, not this value.
                        val detectedValue = when (ruleInput.ruleTargets.first()) {
                            is RegionTarget -> {
                                // Any non-null fallback replaces a missing region with the first
                                // allowed entry, which then passes the contains check;
                                // allowedCountries.first() throws if that list is empty.
                                val region = if (ruleInput.fallback != null && detectedRegion.isEmpty()) {
                                    ruleInput.allowedCountries.first()
                                } else {
                                    detectedRegion
                                }

                                logger.log("FilterRuleProcessors", "detectedRegion: $region")
                                region
                            }

                            is CountryTarget -> {
                                val method = ruleInput.combinator
                                val sources = ruleInput.sources

                                // ALL walks the sources in order and keeps overwriting the code,
                                // stopping at the first allowed one. With sources [SIM, LOCALE],
                                // SIM "DE", LOCALE "FR" and allowed ["FR"], SIM fails, LOCALE
                                // matches, and "FR" is kept. If none matches, the last source's
                                // value stays.
                                detectedCountryCode = when (method) {
                                    RuleMatchMode.ALL -> {
                                        for (source in sources) {
                                            detectedCountryCode = when (source) {
                                                RegionSource.LOCATION -> {
                                                    var countryCode = regionHelper.userLocation?.countryCode
                                                        ?: regionHelper.subscriptionLocation?.countryCode
                                                        ?: regionHelper.deviceLocation?.countryCode
                                                    // With the FIRST fallback, a missing location code
                                                    // becomes the first allowed country, so this source
                                                    // matches at once.
                                                    if (ruleInput.fallback == RegionFallback.FIRST && (countryCode.isNullOrEmpty())) {
                                                        countryCode = ruleInput.allowedCountries.first()
                                                    }

                                                    countryCode
                                                }

                                                // Passing false reuses any cached SIM or locale code
                                                // instead of reading it again.
                                                RegionSource.SIM -> regionHelper.getSimCountryCode(false)
                                                RegionSource.LOCALE -> regionHelper.getLocaleCountryCode(false)
                                            }

                                            if (detectedCountryCode != null && detectedCountryCode in ruleInput.allowedCountries) {
                                                break
                                            }
                                        }

                                        // SIM as the only source without a value falls back to the location's country code
                                        if (sources.contains(RegionSource.SIM) && detectedCountryCode.isNullOrEmpty() && sources.size == 1) {
                                            // This runs after the loop, only for a lone SIM
                                            // source; it uses the location chain without applying
                                            // the FIRST fallback.
                                            detectedCountryCode = regionHelper.userLocation?.countryCode
                                                ?: regionHelper.subscriptionLocation?.countryCode
                                                ?: regionHelper.deviceLocation?.countryCode
                                        }

                                        detectedCountryCode
                                    }

                                    // ANY gathers one code per source into a set, so duplicates
                                    // collapse. Every collected code must be allowed for the rule
                                    // to pass.
                                    RuleMatchMode.ANY -> {
                                        val countryCodeList = mutableSetOf<String?>()

                                        for (source in sources) {
                                            when (source) {
                                                RegionSource.LOCATION -> {
                                                    val countryCode = regionHelper.userLocation?.countryCode
                                                        ?: regionHelper.subscriptionLocation?.countryCode
                                                        ?: regionHelper.deviceLocation?.countryCode
                                                    if (ruleInput.fallback == RegionFallback.FIRST && (countryCode.isNullOrEmpty())) {
                                                        countryCodeList.add(ruleInput.allowedCountries.first())
                                                    } else {
                                                        // Without a fallback, a missing location code is
                                                        // added as null, and that entry must itself be in
                                                        // allowedCountries for the check below to hold.
                                                        countryCodeList.add(countryCode)
                                                    }
                                                }

                                                RegionSource.SIM -> {
                                                    val simCountryCode = regionHelper.getSimCountryCode(false)
                                                    if (simCountryCode.isNullOrBlank().not()) {
                                                        // Blank or null SIM and locale codes are skipped,
                                                        // not recorded.
                                                        countryCodeList.add(simCountryCode)
                                                    }
                                                }

                                                RegionSource.LOCALE -> {
                                                    val localeCountryCode = regionHelper.getLocaleCountryCode(false)
                                                    if (localeCountryCode.isNullOrBlank().not()) {
                                                        countryCodeList.add(localeCountryCode)
                                                    }
                                                }
                                            }
                                        }

                                        // SIM as the only source without a value falls back to the location's country code
                                        if (sources.contains(RegionSource.SIM) && sources.size == 1 && countryCodeList.isEmpty()) {
                                            countryCodeList.add(
                                                regionHelper.userLocation?.countryCode
                                                    ?: regionHelper.subscriptionLocation?.countryCode
                                                    ?: regionHelper.deviceLocation?.countryCode,
                                            )
                                        }

                                        // none is true for an empty set. For example, a lone
                                        // LOCALE source with a blank locale code adds nothing, so
                                        // result is true and the rule passes if allowedCountries
                                        // has any entry.
                                        val result = countryCodeList.none {
                                            ruleInput.allowedCountries.contains(it).not()
                                        }

                                        // On success this returns the first allowed country, not a
                                        // detected code, so the final contains check succeeds.
                                        // Null is passed on when any collected code is not
                                        // allowed.
                                        if (result) ruleInput.allowedCountries.firstOrNull() else null
                                    }
                                }

                                logger.log("FilterRuleProcessors", "detectedCountryCode: $detectedCountryCode")
                                detectedCountryCode
                            }
                        }

                        // Accept when the detected value is allowed and the region isn't excluded
                        return ruleInput.allowedCountries.contains(detectedValue) && detectedRegion !in ruleInput.excludedRegions
                    }
                }
            }

            is RuleNone -> {
                // A rule with no data always passes.
                true
            }
        }
    }
}
