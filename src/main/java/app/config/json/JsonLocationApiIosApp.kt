/*
 * Holds a location lookup result for kotlinx.serialization. Every field is a String, including
 * latitude and longitude, and each JSON key matches its property name.
 */
package app.config.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sollebex.lib.core.config.data.entities.JsonLocationApiIosApp")
data class JsonLocationApiIosApp(
    val status : String,
    val country: String,
    val countryCode: String,
    val regionName: String,
    val city: String,
    val latitude: String,
    val longitude: String,
    val query: String,
) {
    companion object {
        /**
         * Callers get the serializer from JsonLocationApiSerializers.iosApp rather than one built
         * here.
         */
        fun serializer(): KSerializer<JsonLocationApiIosApp> = JsonLocationApiSerializers.iosApp
    }
}
