/*
 * A function object that casts its argument to the interstitial state builder, sets the
 * last-watched time to value, and returns the built message.
 */
package setters

import app.datastore.proto.InterstitialAdStateBuilder

/**
 * Sets one Long field on a builder and returns the built result. Its one caller passes type 2,
 * the time the last interstitial ad was watched.
 */
class LongSetter(
    val value: Long,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not that builder, null included, throws ClassCastException.
        val builder = p1 as InterstitialAdStateBuilder
        builder.setLastTimeSuccessInterstitialAdWatched(value)
        return builder.build()
    }
}
