/*
 * Holds a list of URLs and a repeat count, serialized through UrlsCircleSerializer.
 */
package url

import kotlinx.serialization.Serializable

@Serializable(with = UrlsCircleSerializer::class)
data class UrlsCircle(val urls: List<String>, val repeats: Int)
