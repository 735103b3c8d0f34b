/*
 * Holds the duration, price, rate and trial details of one banner option, with every field
 * nullable and defaulting to null. BannerOptionDataSerializer decodes it by recording which keys
 * appeared in a bitmask and passing that mask to the secondary constructor. Fields that were
 * absent and fields left at their defaults are both null, so the mask does not change the
 * resulting values.
 */
package banner.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BannerOptionData(
    val duration: Int? = null,
    val durationType: String? = null,
    val price: String? = null,
    val ratedPrice: String? = null,
    val durationRate: Float? = null,
    val trialAvailable: Boolean? = null,
    val trialDuration: Int? = null,
    val trialDurationType: String? = null,
) {
    // Takes only the fields whose bit is set in seenFields; the others stay null.
    constructor(
        seenFields: Int,
        duration: Int?,
        durationType: String?,
        price: String?,
        ratedPrice: String?,
        durationRate: Float?,
        trialAvailable: Boolean?,
        trialDuration: Int?,
        trialDurationType: String?,
    ) : this(
        if ((seenFields and 0x1) == 0) null else duration,
        if ((seenFields and 0x2) == 0) null else durationType,
        if ((seenFields and 0x4) == 0) null else price,
        if ((seenFields and 0x8) == 0) null else ratedPrice,
        if ((seenFields and 0x10) == 0) null else durationRate,
        if ((seenFields and 0x20) == 0) null else trialAvailable,
        if ((seenFields and 0x40) == 0) null else trialDuration,
        if ((seenFields and 0x80) == 0) null else trialDurationType,
    )

    companion object {
        // Returns the hand-written BannerOptionDataSerializer object, which fixes the snake_case
        // key for each field.
        fun serializer(): KSerializer<BannerOptionData> = BannerOptionDataSerializer
    }
}
