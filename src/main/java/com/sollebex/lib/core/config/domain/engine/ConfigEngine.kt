/*
 * Picks the banner URL to show for an event name. process narrows the configured EventConfig
 * entries by name, by a non-empty URL rotation and by meta and filter rules, then sorts them and
 * may merge a group of them, and chooses one through a count-driven weight walk. getUrlIdx then
 * turns impression counts, a seed order or a URL stored in PreferenceManager into the URL to
 * return. Each call records event counts and impressions in the two in-memory repositories, and
 * those counts move the rotation and the weighting forward from one call to the next.
 */
package com.sollebex.lib.core.config.domain.engine

import banner.isValidBannerUrl
import com.sollebex.lib.core.config.data.datastore.PreferenceManager
import com.sollebex.lib.core.config.domain.processors.FilterRuleProcessors
import com.sollebex.lib.core.config.domain.processors.MetaRuleProcessors
import com.sollebex.lib.core.config.domain.repositories.InMemory2ImpressionRepositoryImpl
import com.sollebex.lib.core.config.domain.repositories.InMemoryEventRepositoryImpl
import com.sollebex.lib.exception.SnException
import comparison.ComparatorFactory
import event.EventConfig
import extensions.allFalse
import filter.DefaultFilterRule
import info.AppInfoHelper
import url.UrlCount
import url.UrlsRotation

/**
 * eventMetaFilters is read again on every process call, both to find the candidates and later to
 * find entries that share the chosen banner's URLs.
 */
internal class ConfigEngine(
    private val eventMetaFilters: ArrayList<EventConfig>,
    private val impressionRepository: InMemory2ImpressionRepositoryImpl,
    private val eventRepository: InMemoryEventRepositoryImpl,
    private val metaRuleProcessors: MetaRuleProcessors,
    private val filterRuleProcessors: FilterRuleProcessors,
    private val appInfoHelper: AppInfoHelper
) {

    // Returns the url index to show, or -1 when an already stored fixed url has to be used
    @Throws(SnException.MalformedConfigException::class)
    suspend fun getUrlIdx(ev: EventConfig, seedIdx: List<Int>): Int {
        val fixUrl = ev.fixUrl
        val name = ev.name
        val randomize = ev.randomize
        if (fixUrl && randomize) {
            val savedUrl = PreferenceManager.getFixUrl(name)
            if (!savedUrl.isNullOrEmpty()) {
                return -1
            }
            // The first slot of the last stored seed order, or of the fresh seedIdx when none is
            // stored, picks the URL. Persisting that URL makes later calls return -1.
            val idx = (impressionRepository.getLastImpression(ev)?.seed ?: seedIdx)[0]
            PreferenceManager.setFixUrl(ev.name, ev.urls.urlAt(idx))
            return idx
        }
        if (fixUrl && !randomize) {
            val savedUrl = PreferenceManager.getFixUrl(name)
            if (!savedUrl.isNullOrEmpty()) {
                return -1
            }
            PreferenceManager.setFixUrl(ev.name, ev.urls.urlAt(0))
            return 0
        }
        if (!fixUrl && randomize) {
            val imp = impressionRepository.getImpressionsCount(ev)
            val urlCount = ev.urls.cycleLength()
            val order = impressionRepository.getLastImpression(ev)?.seed ?: seedIdx
            // Example: 5 impressions, a cycle length of 3 and order [2,0,1] give order[5 % 3] =
            // order[2] = 1.
            return order[imp % urlCount]
        }
        if (fixUrl || randomize) {
            throw SnException.MalformedConfigException("Unexpected app state: incorrect combination of fixUrl/randomize parameters")
        }
        // The raw impression count is returned as the index, with no modulo against the cycle
        // length.
        return impressionRepository.getImpressionsCount(ev)
    }

    suspend fun isNeedToShuffle(ev: EventConfig): Boolean {
        val imp = impressionRepository.getImpressionsCount(ev)
        val urlCount = ev.urls.cycleLength()
        // Example: with a cycle length of 3 and 2 impressions so far, (2+1) % 3 == 0. The
        // impression about to be tracked completes the cycle, so this returns true unless fixUrl
        // is set.
        return (imp + 1) % urlCount == 0 && !ev.fixUrl
    }

    @Throws(
        SnException.BannerCannotBeShownException::class,
        SnException.BannerUrlIsMissingException::class,
        SnException.EventIsMissingException::class,
        SnException.MalformedConfigException::class
    )
    suspend fun process(
        eventName: String
    ): String? {
        val mergedEvents = ArrayList<EventConfig>()
        //all events are choosen by event name
        val eventsMetadata = eventMetaFilters.filter { it.eventName == eventName && it.name.isNotEmpty() }
        if (eventsMetadata.isEmpty()) {
            throw SnException.EventIsMissingException(eventName)
        }
        //urls should be non empty
        val eventWithUrls: List<EventConfig> = eventsMetadata.filter {
            (it.urls?.cycleLength() ?: 0) > 0
        }
        if (eventWithUrls.isEmpty()) {
            throw SnException.BannerUrlIsMissingException
        }
        //all rules should be passed
        val metaRule = eventWithUrls.filter { event ->
            event.metaRules.map { metaRule -> metaRuleProcessors.process(metaRule) }.allFalse()
        }
        val filterRule = metaRule.filter { event ->
            event.filterRules.map { filterRule -> filterRuleProcessors.process(filterRule) }.allFalse()
        }
        // Events with at least one non-default filter rule take precedence. When any exist, only
        // they go forward; otherwise every event that passed the rules does.
        val filterRuleMatch: List<EventConfig> = filterRule.filter {
            it.filterRules.any { it !is DefaultFilterRule }
        }
        val top = if (filterRuleMatch.isNotEmpty()) filterRuleMatch else filterRule
        //sort filtered events
        val allEvents = top.sortedWith(ComparatorFactory.compare)
        // This is reached when the rule processors removed every event that has URLs.
        if (allEvents.isEmpty()) {
            throw SnException.BannerCannotBeShownException
        }
        val whatIsNewBanners = allEvents
            .filter { it.name == "what_is_new" }
            .firstOrNull()
        val forWeighting = allEvents.toMutableList()
        // The what_is_new entry is moved to the front, so the weight walk tries it first.
        // allEvents keeps the comparator order.
        if (whatIsNewBanners != null) {
            forWeighting.remove(whatIsNewBanners)
            forWeighting.add(0, whatIsNewBanners)
        }

        // Look for events that are not having default filter and same name and event name.
        // If one found then we merge it together and treat it like one banner
        val additionalEvents: ArrayList<EventConfig> = arrayListOf()
        // Only the first group found, in sorted order, is merged, because break stops the search.
        // A group is more than one entry with the same name and event name and without
        // DefaultFilterRule.
        for (event in allEvents) {
            val merged = allEvents.filter { it.name == event.name && it.eventName == event.eventName && it.filterRules.contains(DefaultFilterRule).not() }
            if (merged.size > 1) {
                additionalEvents.addAll(merged)
                break
            }
        }

        if (additionalEvents.size > 1) {
            val allUrls = ArrayList<UrlCount>()
            for (e in additionalEvents) {
                allUrls.addAll(e.urls.urls)
            }
            // The merged entry takes its other fields from the first group member and the
            // concatenated URL lists. It is appended after its members are removed.
            val newCycle = UrlsRotation(allUrls)
            val newEvent = additionalEvents.first().copy(urls = newCycle)
            forWeighting.removeAll(additionalEvents)
            forWeighting.add(newEvent)
        }
        val final = forWeighting.map { event ->
            val currentCount = eventRepository.getEventCount(event)
            event to currentCount
        }.firstOrNull { (event, count) ->
            val weightSum = event.weights.fold(0) { acc, item -> item.weight + acc }
            val random = if (weightSum != 0) {
                val random = count % weightSum
                var sum = 0
                event.weights.firstOrNull {
                    sum += it.weight
                    sum > random
                } ?: event.weights.last()
            } else {
                // With zero total weight the last weight is used. An empty weights list makes
                // last() throw NoSuchElementException.
                event.weights.last()
            }
            // Every event examined is tracked whether picked or not. Events after the picked one
            // are neither tracked nor examined.
            if (random.enabled && random.weight > 0) {
                //Pick one
                eventRepository.trackEvent(event)
                return@firstOrNull true
            } else {
                //for statistics
                eventRepository.trackEvent(event)
                false
            }
        }?.first
        // allEvents is non-empty here, so failing to pick any event throws.
        if (final == null && allEvents.isNotEmpty()) {
            throw SnException.BannerCannotBeShownException
        }

        mergedEvents.clear()
        // Entries with the same name and identical URLs under a different event name get an
        // impression recorded with the same seed and order as the chosen one.
        mergedEvents.addAll(eventMetaFilters.filter { event ->
            event.name == final?.name && event.urls == final!!.urls && event.eventName != final.eventName
        })
        if (final == null) {
            return null
        }

        val urlOrder = 0 until final.urls.cycleLength()
        // A new order is built on every call. It is used only when no stored order exists.
        val seedIdx = if (final.randomize) urlOrder.shuffled() else urlOrder.toList()

        val idx = getUrlIdx(final, seedIdx)
        val seed = appInfoHelper.seed(final.name)
        // adId is the stored order when there is one, otherwise the order just built. It is saved
        // with each impression.
        val adId = impressionRepository.getLastImpression(final)?.seed ?: seedIdx

        //track final event
        trackImpression(final, seed, adId)

        //track merged
        mergedEvents.forEach {
            trackImpression(it, seed, adId)
        }

        // An index of -1 means the URL saved in preferences for this name is served.
        val url = if (idx != -1) {
            final.urls.urlAt(idx)
        } else {
            PreferenceManager.getFixUrl(final.name)
        }
        // A URL rejected by isValidBannerUrl raises BannerUrlIsMissingException instead of being
        // returned.
        if (!isValidBannerUrl(url)) {
            throw SnException.BannerUrlIsMissingException
        }
        return url
    }

    /**
     * When this impression completes a rotation cycle, a null order is stored. The next call's
     * getLastImpression(...)?.seed then falls back to a freshly built seedIdx, which starts a new
     * shuffle.
     */
    suspend fun trackImpression(event: EventConfig, seed: Long, seedIdx: List<Int>?) {
        if (isNeedToShuffle(event)) {
            impressionRepository.trackImpression(event, seed, null)
        } else {
            impressionRepository.trackImpression(event, seed, seedIdx)
        }
    }
}
