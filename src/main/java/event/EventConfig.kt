/*
 * Models one banner per app event together with its URL rotation, weights and rules. Two values
 * are derived from the rotation on every access. urlsCounts is the key for stored impressions, and
 * precache lists one URL per rotation entry.
 */
package event

import filter.DefaultFilterRule
import rules.MetaRuleInput
import rules.RuleInput
import url.UrlsRotation

/** A weight bucket of an event; a disabled or zero weight shows nothing. */
data class Weight(val weight: Int, val enabled: Boolean)

/**
 * This is a URL to load ahead of showing the banner.
 */
data class PrecacheItem(val url: String)

data class BannerPrecache(val items: List<PrecacheItem>)

/**
 * One banner [name] for one app event [eventName] from the config entry [metaUuid]: its URL rotation and the
 * rules that decide whether it shows.
 */
data class EventConfig(
    val eventName: String,
    val name: String,
    val metaUuid: String,
    val urls: UrlsRotation,
    val fixUrl: Boolean,
    val randomize: Boolean,
    val weights: List<Weight>,
    val metaRules: List<MetaRuleInput> = emptyList(),
    val filterRules: List<RuleInput> = listOf(DefaultFilterRule),
) {
    /** The rotation's URLs with their counts, the key under which impressions are stored. */
    val urlsCounts: List<String?> get() = urls.urls.map { "${it.url}:${it.count}" }

    /**
     * The result has one item per rotation entry, ignoring counts, so a URL listed three times is
     * precached once.
     */
    val precache: BannerPrecache get() = BannerPrecache(urls.urls.map { PrecacheItem(it.url) })
}
