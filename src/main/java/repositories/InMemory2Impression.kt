/*
 * Data record whose fields InMemory2ImpressionSerializer writes and reads; only seed may be null.
 */
package repositories

import kotlinx.serialization.Serializable

@Serializable(with = InMemory2ImpressionSerializer::class)
data class InMemory2Impression(
    val eventName: String,
    val metaUuid: String,
    val filterUuid: String,
    val seed: List<Int>?,
    val appVersion: Long,
    val timestamp: Long
)
