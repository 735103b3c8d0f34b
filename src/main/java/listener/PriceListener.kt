/*
 * A fun interface, so a lambda taking a PriceResult can serve.
 */
package listener

import pricing.PriceResult

/** Gets a product's price once the provider has it. */
fun interface PriceListener {
    fun resume(result: PriceResult)
}
