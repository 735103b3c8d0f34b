/*
 * Holds one banner option as nullable fields, each mapped by @JsonKey to a JSON key name. Every
 * field defaults to null, so an instance can be built with any subset of them.
 */
package banner.option

import json.JsonKey

data class BannerOptionData(
    @JsonKey("duration")
    val duration: Int? = null,
    @JsonKey("duration_type")
    val durationType: String? = null,
    @JsonKey("price")
    val price: String? = null,
    @JsonKey("rated_price")
    val ratedPrice: String? = null,
    @JsonKey("duration_rate")
    val durationRate: Float? = null,
    @JsonKey("trial_available")
    val trialAvailable: Boolean? = null,
    @JsonKey("trial_duration")
    val trialDuration: Int? = null,
    @JsonKey("trial_duration_type")
    val trialDurationType: String? = null
)
