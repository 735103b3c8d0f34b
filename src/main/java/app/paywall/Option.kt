/*
 * Describes a priced ProductOption with duration and unit; ratedPrice and durationRate may be
 * null.
 */
package app.paywall

data class Option(override val productId:String,
                  val duration:Int,
                   val durationType:String,
                   val price:String,
                   val ratedPrice:String?,
                   val durationRate:Float?,
):ProductOption
