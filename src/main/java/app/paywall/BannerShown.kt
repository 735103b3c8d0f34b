/*
 * Carries a banner id for a shown event, as a UiAction value.
 */
package app.paywall

data class BannerShown(val bannerId:String):UiAction()
