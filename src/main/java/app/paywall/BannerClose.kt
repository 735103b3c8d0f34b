/*
 * Carries a banner id for a close action, as a UiAction value.
 */
package app.paywall

data class BannerClose(val bannerId:String):UiAction()
