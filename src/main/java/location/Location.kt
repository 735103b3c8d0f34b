/*
 * Three location strings, each defaulting to empty. The companion returns the hand-written
 * LocationSerializer.
 */
package location

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val ip: String = "",
    val countryCode: String = "",
    val regionName: String = ""
) {
    companion object {
        fun serializer(): KSerializer<Location> = LocationSerializer
    }
}
