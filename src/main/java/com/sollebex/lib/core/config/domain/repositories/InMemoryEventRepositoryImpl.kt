/*
 * Keeps one counter record per event name, metaUuid and urlsCounts combination in the list stored
 * through PreferenceManager.getImpressions. Tracking replaces the matched record with one whose
 * count is one higher. findEvent returns a zero-count record for unseen combinations, so callers
 * never handle null.
 */
package com.sollebex.lib.core.config.domain.repositories

import com.sollebex.lib.core.config.data.datastore.PreferenceManager
import event.EventConfig as EventParams
import entities.EventRecord

internal class InMemoryEventRepositoryImpl {

    suspend fun trackEvent(params: EventParams) {
        val newList = ArrayList(PreferenceManager.getImpressions())
        val record = findEvent(params.eventName, params.metaUuid, params.urlsCounts)
        // Removing the matched record before adding its replacement keeps one entry per key; for
        // an unseen key the fresh record isn't in the list, so nothing is removed and a record
        // with count 1 is added.
        newList.remove(record)
        newList.add(
            EventRecord(
                eventName = record.eventName,
                urlsCountList = record.urlsCountList,
                metaUuid = record.metaUuid,
                count = record.count + 1
            )
        )
        PreferenceManager.setImpressions(newList)
    }

    suspend fun getEventCount(filter: EventParams): Int {
        // An event that was never tracked yields 0.
        val record = findEvent(filter.eventName, filter.metaUuid, filter.urlsCounts)
        return record.count
    }

    // Returns the stored record, or a fresh one with a zero count.
    private suspend fun findEvent(eventName: String, metaUuid: String, urlsCounts: List<String?>) =
        PreferenceManager
            .getImpressions()
            .find {
                it.metaUuid == metaUuid &&
                        it.eventName == eventName &&
                        it.urlsCountList == urlsCounts
            } ?: EventRecord(
            eventName = eventName,
            urlsCountList = urlsCounts,
            metaUuid = metaUuid,
            count = 0
        )
}
