/*
 * Models an IP lookup response that has a success flag and a type alongside location fields; the
 * companion serializer() hands back JsonLocationApiSerializers.ipWho.
 */
package app.config.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The countryCode and regionCode properties read the snake_case keys country_code and region_code;
 * the other keys match their Kotlin names.
 */
@Serializable
@SerialName("com.sollebex.lib.core.config.data.entities.JsonLocationApiIpWho")
data class JsonLocationApiIpWho(
    val ip: String,
    val success: Boolean,
    val type: String,
    val country: String,
    @SerialName("country_code")
    val countryCode: String,
    val region: String,
    @SerialName("region_code")
    val regionCode: String,
    val city: String,
) {
    companion object {
        fun serializer(): KSerializer<JsonLocationApiIpWho> = JsonLocationApiSerializers.ipWho
    }
}
