/*
 * Appends one ImpressionData per tracked impression to the list stored through PreferenceManager,
 * and answers count and latest-entry queries by rereading that list and keeping entries whose
 * event name, metaUuid and urlsCounts all equal the filter's. Tracking reads, copies, extends and
 * writes back the whole list.
 */
package com.sollebex.lib.core.config.domain.repositories

import com.sollebex.lib.core.config.data.datastore.PreferenceManager
import event.EventConfig as EventParams
import entities.ImpressionData

internal class InMemory2ImpressionRepositoryImpl {

    suspend fun trackImpression(filter: EventParams, elapsedTime: Long, impressions: List<Int>?) {
        val list = PreferenceManager.getImpressions2()
        // The stored list is copied into a mutable ArrayList so the new entry can be appended
        // before the whole list is saved.
        val newList = ArrayList(list)
        newList.add(
            ImpressionData(
                filter.eventName,
                filter.metaUuid,
                filter.urlsCounts,
                impressions,
                elapsedTime,
                System.currentTimeMillis()
            )
        )
        PreferenceManager.setImpressions2(newList)
    }

    suspend fun getImpressionsCount(filter: EventParams): Int =
        findImpressions(filter).size

    /**
     * Picks the entry with the largest timestamp among matches, or null when nothing matches.
     */
    suspend fun getLastImpression(filter: EventParams) =
        findImpressions(filter).maxByOrNull { it.timestamp }


    private suspend fun findImpressions(filter: EventParams) =
        PreferenceManager.getImpressions2()
            .filter {
                it.eventName == filter.eventName &&
                        it.metaUuid == filter.metaUuid &&
                        it.urlsCounts == filter.urlsCounts
            }
}
