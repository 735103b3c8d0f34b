/*
 * Builds the HTML banner view model's InjectedDataProvider by wrapping the banner provider held by
 * the global holder instance.
 */
package app.billing.webview

import com.sollebex.lib.banner.ui.HtmlBannerWebViewViewModel as HtmlBannerViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.SnInjectedDataProvider as BannerProviderImpl
import pricing.InjectedDataProvider
import sollebex.SolleBexHolder as SmartNews

internal fun HtmlBannerViewModel.Companion.createInjectedDataProvider(): InjectedDataProvider {
    // A null instance means the holder has not been set up, so this throws rather than returning a
    // provider.
    val solleBex = SmartNews.instance ?: throw Exception("SmartNews need to be initialized")
    // The cast throws if bannerProvider is any other implementation.
    val bannerProvider = solleBex.bannerProvider as BannerProviderImpl
    return InjectedDataProvider(
        provider = bannerProvider
    )
}
