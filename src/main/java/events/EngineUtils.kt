/*
 * Turns the JSON config into a flat list of event configs. For every entry and every app event
 * mapped to a banner name, it adds one event for the entry's own URLs and one per region filter.
 * The filter's rule data replaces the default filter rule for that event. The list is logged and
 * returned in config order.
 */
package events

import app.config.json.JsonFilter
import app.config.json.JsonMeta
import com.sollebex.lib.banner.utils.Logger
import com.sollebex.lib.core.config.data.entities.JsonConfig
import event.EventConfig
import event.Weight
import location.CountryTarget
import location.RegionFallback
import location.RegionSource
import location.RegionTarget
import location.RuleMatchMode
import rules.RuleData
import url.UrlCount
import url.UrlsRotation

internal object EngineUtils {
    /**
     * One event per app event of each config entry (its `events` map: app event -> banner name): one for the
     * entry's own urls (no region filter) and one per region filter with that filter's urls. An ignored entry
     * keeps its events, with its weight disabled, so it is counted but never shown.
     */
    fun buildEventList(config: JsonConfig, logger: Logger): ArrayList<EventConfig> {
        val list = ArrayList<EventConfig>()
        config.forEach { item ->
            val meta = item.meta
            meta.events.forEach { (eventName, name) ->
                meta.urls?.takeIf { it.isNotEmpty() }?.let { urls ->
                    list.add(event(meta, eventName, name, urls))
                }
                // Each filter copies the event built from its own URLs and swaps the default
                // filter rule for exactly one rule built from that filter.
                meta.filters?.forEach { filter ->
                    list.add(event(meta, eventName, name, filter.urls).copy(filterRules = listOf(rule(filter))))
                }
            }
        }
        logger.logDebug("EngineUtils", "events: ${list.map { "${it.eventName}/${it.name}" }}")
        return list
    }

    /**
     * Every event gets a single weight of 1, disabled when the entry is ignored.
     */
    private fun event(meta: JsonMeta, eventName: String, name: String, urls: List<String>) = EventConfig(
        eventName = eventName,
        name = name,
        metaUuid = meta.uuid,
        // A URL listed n times is shown n times per cycle.
        urls = UrlsRotation(urls.groupingBy { it }.eachCount().map { (url, count) -> UrlCount(url, count) }),
        fixUrl = meta.fixurl,
        randomize = meta.randomize,
        weights = listOf(Weight(weight = 1, enabled = !meta.ignore)),
    )

    /**
     * Matching is case-insensitive throughout. A region type of region targets regions, and any
     * other type targets countries. Detection defaults to location when absent, and unknown source
     * names are dropped. A detection type of any means ANY, and anything else means ALL. The
     * fallback is FIRST only when the additional conditions say first, and null otherwise. Missing
     * except-regions become an empty list.
     */
    private fun rule(filter: JsonFilter) = RuleData(
        ruleTargets = filter.regionsType.map { if (it.equals("region", true)) RegionTarget else CountryTarget },
        sources = (filter.regionsDetection ?: listOf("location")).mapNotNull { source ->
            RegionSource.entries.firstOrNull { it.name.equals(source, true) }
        },
        combinator = if (filter.regionsDetectionType.equals("any", true)) RuleMatchMode.ANY else RuleMatchMode.ALL,
        fallback = if (filter.additionalConditions.equals("first", true)) RegionFallback.FIRST else null,
        allowedCountries = filter.regions,
        excludedRegions = filter.exceptRegions.orEmpty(),
    )
}
