package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.di

import analytics.HtmlAnalyticsTracker
import bannerconfig.HtmlBannerConfig
import bannerconfig.HtmlBannerConfigImpl
import bannergateway.HtmlBannerGateway
import bannergateway.HtmlBannerRegistry
import bannerinteraction.HtmlBannerInteractor
import bannermapping.HtmlBannerMapper
import bannertracking.HtmlBannerTracker
import billing.BillingRepository
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl.HtmlWebViewRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import imageloading.HtmlImageLoader
import imageloading.HtmlImageLoaderImpl
import invites.InviteRewardsManager
import network.HtmlNetworkClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import preferences.HtmlPreferences
import startup.SplashStartup
import webviewrepository.HtmlWebViewRepository

val featureHtmlBannersModule = module {
    // The placement is not resolved from the container; each caller must pass it as a parameter
    // when requesting this view model.
    viewModel { (placement: HtmlRouterPlacement) ->
        val inviteRewardsManager: InviteRewardsManager = get()
        val analyticsTracker: HtmlAnalyticsTracker = get()
        val bannerInteractor: HtmlBannerInteractor = get()
        val splashStartup: SplashStartup = get()
        val imageLoader: HtmlImageLoader = get()
        val bannerMapper: HtmlBannerMapper = get()
        val bannerConfig: HtmlBannerConfig = get()
        val webViewRepository: HtmlWebViewRepository = get()
        val billingRepository: BillingRepository = get()
        val preferences: HtmlPreferences = get()
        val bannerGateway: HtmlBannerGateway = get()
        val networkClient: HtmlNetworkClient = get()
        val bannerRegistry: HtmlBannerRegistry = get()
        // Arguments are positional, so their order must match the HtmlWebViewModel constructor
        // exactly, not the order of the local declarations above.
        HtmlWebViewModel(
            placement,
            analyticsTracker,
            inviteRewardsManager,
            networkClient,
            bannerInteractor,
            bannerRegistry,
            billingRepository,
            splashStartup,
            imageLoader,
            bannerMapper,
            preferences,
            bannerConfig,
            bannerGateway,
            webViewRepository,
        )
    }

    // Factories build a fresh instance on every injection; none of these keep state between
    // requests.
    factory { HtmlBannerTracker() }
    factory { HtmlBannerMapper() }
    factory<HtmlImageLoader> { HtmlImageLoaderImpl() }
    factory<HtmlBannerConfig> { HtmlBannerConfigImpl() }
    // The get() argument is resolved from whatever definition matches the constructor parameter
    // type.
    factory<HtmlWebViewRepository> { HtmlWebViewRepositoryImpl(get()) }
    factory { HtmlBannerGateway(get()) }

    // Single instance shared by every view model and gateway, so banner registrations persist
    // across screens.
    single {
        HtmlBannerRegistry()
    }

    factory { HtmlBannerInteractor(get()) }
}
