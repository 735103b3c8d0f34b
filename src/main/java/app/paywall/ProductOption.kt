/*
 * Lets plain and trial product options be handled alike through their id.
 */
package app.paywall

/** A product offered on a page: a plain option or one with a trial. */
interface ProductOption {
    val productId: String
}
