package banner.model

import Ae.l_2

import je.b_2

import me.c_2
import me.d_2

import ne.B_2
import ne.C_2
import ne.J_2
import ne.a0_2
import ne.c0_2
import ne.f_2
import ne.p0

import kotlinx.serialization.UnknownFieldException

object BannerOptionDataSerializer : C_2<BannerOptionData>
{
    /**
     * The element count 8 must match the eight names added below, and each name's position is the
     * index used in deserialize and serialize.
     */
    override val descriptor = c0_2("com.sollebex.lib.banner.data.model.BannerOptionData", this, 8).apply {
            // Every element is marked optional, so input may leave out any field and it decodes as
            // null.
            j("duration", true)
            j("duration_type", true)
            j("price", true)
            j("rated_price", true)
            j("duration_rate", true)
            j("trial_available", true)
            j("trial_duration", true)
            j("trial_duration_type", true)
        }

    override fun childSerializers(): Array<b_2<*>> {
        // Order must match the descriptor indices: 0 Int, 1–3 String, 4 Float, 5 Boolean, 6 Int, 7
        // String; each is wrapped to accept null.
        return arrayOf(l_2.y(J_2.a), l_2.y(p0.a), l_2.y(p0.a), l_2.y(p0.a), l_2.y(B_2.a), l_2.y(f_2.a), l_2.y(J_2.a), l_2.y(p0.a))
    }

    override fun deserialize(decoder: c_2): BannerOptionData
    {
        // Each bit in flag marks a field that was present in the input.
        var flag = 0
        var decoding = true
        var duration: Int? = null
        var durationType: String? = null
        var price: String? = null
        var ratedPrice: String? = null
        var durationRate: Float? = null
        var trialAvailable: Boolean? = null
        var trialDuration: Int? = null
        var trialDurationType: String? = null
        return decoder.b(descriptor).run {
            while (decoding) {
                // Reads the next field index; -1 means the structure has no more fields.
                val index = r(descriptor)
                when (index)
                 {
                     -1 -> decoding = false
                     0 -> {
                         duration = y(descriptor, 0, J_2.a, duration)
                         // Bits follow the index, so field n sets 1 shl n; a duration and price
                         // input gives 0x1 or 0x4 = 0x5.
                         flag = flag or 0x1
                     }
                     1 -> {
                         durationType = y(descriptor, 1, p0.a, durationType)
                         flag = flag or 0x2
                     }

                     2 -> {
                         price = y(descriptor, 2, p0.a, price)
                         flag = flag or 0x4
                     }

                     3 -> {
                         ratedPrice = y(descriptor, 3, p0.a, ratedPrice)
                         flag = flag or 0x8
                     }

                     4 -> {
                         durationRate = y(descriptor, 4, B_2.a, durationRate)
                         flag = flag or 0x10
                     }
                     5 -> {
                         trialAvailable = y(descriptor, 5, f_2.a, trialAvailable)
                         flag = flag or 0x20
                     }
                     6 -> {
                         trialDuration = y(descriptor, 6, J_2.a, trialDuration)
                         flag = flag or 0x40
                     }
                     7 -> {
                         trialDurationType = y(descriptor, 7, p0.a, trialDurationType)
                         flag = flag or 0x80
                     }
                     else -> throw UnknownFieldException(index)
                 }
            }

            // Ends the structure before building the result, so the decoder sees a complete read.
            d(descriptor)
            // Passing flag lets the constructor drop any value whose field never appeared.
            BannerOptionData(flag, duration, durationType, price, ratedPrice, durationRate, trialAvailable, trialDuration, trialDurationType)
        }
    }

    override fun serialize(encoder: d_2, value: BannerOptionData) {
        return encoder.b(descriptor).run {
            // A null field is written only when the encoder asks for defaults; otherwise it is
            // left out of the output.
            if (e(descriptor) || value.duration != null) E(descriptor, 0, J_2.a, value.duration)
            if (e(descriptor) || value.durationType != null) E(descriptor, 1, p0.a, value.durationType)
            if (e(descriptor) || value.price != null) E(descriptor, 2, p0.a, value.price)
            if (e(descriptor) || value.ratedPrice != null) E(descriptor, 3, p0.a, value.ratedPrice)
            if (e(descriptor) || value.durationRate != null) E(descriptor, 4, B_2.a, value.durationRate)
            if (e(descriptor) || value.trialAvailable != null) E(descriptor, 5, f_2.a, value.trialAvailable)
            if (e(descriptor) || value.trialDuration != null) E(descriptor, 6, J_2.a, value.trialDuration)
            if (e(descriptor) || value.trialDurationType != null) E(descriptor, 7, p0.a, value.trialDurationType)
            d(descriptor)
        }
    }

    override fun typeParametersSerializers(): Array<b_2<*>> =  a0_2.b
}
