package app.billing.webview

import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.BannerProviderImpl
import pricing.InjectedDataProvider
import sdk.SmartNews

fun HtmlBannerViewModel.Companion.createInjectedDataProvider(): InjectedDataProvider {
    // Throws when SmartNews has no instance yet.
    val solleBex = SmartNews.instance ?: throw Exception("SmartNews need to be initialized")
    // The cast throws ClassCastException if bannerProvider is another implementation.
    val bannerProvider = solleBex.bannerProvider as BannerProviderImpl
    return InjectedDataProvider(
        provider = bannerProvider
    )
}
