/*
 * Carries the ip, city, region and country of an IP lookup as four required Strings; its companion
 * serializer() returns JsonLocationApiSerializers.ipInfo.
 */
package app.config.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sollebex.lib.core.config.data.entities.JsonLocationApiIpInfo")
data class JsonLocationApiIpInfo(val ip: String, val city: String, val region: String, val country: String) {
    companion object {
        fun serializer(): KSerializer<JsonLocationApiIpInfo> = JsonLocationApiSerializers.ipInfo
    }
}
