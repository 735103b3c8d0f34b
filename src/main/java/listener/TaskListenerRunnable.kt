/*
 * A fun interface, so a lambda taking a TrialPriceResult can serve.
 */
package listener

import pricing.TrialPriceResult

/** Gets a product's price with its trial once the provider has it. */
fun interface TaskListenerRunnable {
    fun resume(result: TrialPriceResult)
}
