/*
 * A UiAction pairing a banner id with a product id.
 */
package app.paywall

data class Purchase2(val bannerId:String, val productId:String): UiAction() {
    /**
     * Replaces the generated text so it prints Purchase, not Purchase2.
     */
    override fun toString(): String = "Purchase(bannerId=$bannerId, productId=$productId)"
}
