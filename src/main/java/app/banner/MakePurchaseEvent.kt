/*
 * Banner event carrying a single sku string for a purchase.
 */
package app.banner

data class MakePurchaseEvent(val sku: String) : SnBannerEvent
