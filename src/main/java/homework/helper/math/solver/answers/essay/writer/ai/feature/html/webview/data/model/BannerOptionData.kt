/*
 * Holds one banner option's duration, price, rate and trial values, each tied by @c_2 to a key
 * name. Every property is nullable and defaults to null, so an instance can carry any subset of
 * them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.data.model

import J5.c_2

data class BannerOptionData(
    @c_2("duration")
    val duration: Int? = null,
    @c_2("duration_type")
    val durationType: String? = null,
    @c_2("price")
    val price: String? = null,
    @c_2("rated_price")
    val ratedPrice: String? = null,
    @c_2("duration_rate")
    val durationRate: Float? = null,
    @c_2("trial_available")
    val trialAvailable: Boolean? = null,
    @c_2("trial_duration")
    val trialDuration: Int? = null,
    @c_2("trial_duration_type")
    val trialDurationType: String? = null,
)
