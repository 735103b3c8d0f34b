/*
 * Pairs a URL with an integer count, serialized through UrlCountSerializer.
 */
package url

import kotlinx.serialization.Serializable

@Serializable(with = UrlCountSerializer::class)
data class UrlCount(val url: String, val count: Int)
