/*
 * Module-internal identity; every field is optional and properties default to an empty map.
 */
package identity

internal data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, String> = emptyMap()
)
