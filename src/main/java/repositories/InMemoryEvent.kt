package repositories

import kotlinx.serialization.Serializable
import url.UrlCount

/**
 * Property order matches element indices 0 to 3; all fields are required.
 */
@Serializable(with = InMemoryEventSerializer::class)
data class InMemoryEvent(
    val eventName: String,
    val metaUuid: String,
    val urlsCountList: List<UrlCount>,
    val count: Int
)
