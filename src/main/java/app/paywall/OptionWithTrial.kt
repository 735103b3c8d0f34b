/*
 * Holds the same fields as Option plus trial availability, trial length and its unit.
 */
package app.paywall

/**
 * trialDuration and trialDurationType are non-null, so callers must pass them even when
 * trialAvailable is false.
 */
data class OptionWithTrial(override val productId:String,
                           val duration:Int,
                           val durationType:String,
                           val price:String,
                           val ratedPrice:String?,
                           val durationRate:Float?,
                           val trialAvailable:Boolean,
                           val trialDuration:Int,
                           val trialDurationType:String
) :ProductOption
