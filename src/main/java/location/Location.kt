package location

import je.KSerializer
import je.Serializable

/**
 * All fields default to "", matching the fallbacks used when an element is absent.
 */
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
