/*
 * Declares the Koin bindings for the sn-banners feature. The view model is built per placement,
 * analytics and the converter are rebuilt on every request, and the image provider and initializer
 * are singletons. Because the initializer is created eagerly when Koin starts, it pulls the image
 * provider singleton and installs the process-wide SnSdk instance before any banner is shown.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.di

import analytics.ISnBannerAnalytics
import analytics.SnBannerAnalytics

import cache.IFileCacheDir

import config.SnBannersConfig

import converter.IContentConverter

import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.ISnImageProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannersViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement

import initializer.SnBannersInitializer

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import resources.IOResources

import routing.IRouterAnalytics

import scopes.ScopeAccessors

import sdk.SnSdk

import source.SnBannersSource

import tracking.SnBannersTracker

/**
 * Koin module contains the internal bindings for feature:sn-banners.
 */
internal val featureSnBannersModule: Module =
    module {
        // The placement is not in the graph, so each caller must pass it as a parameter; the other
        // six dependencies are resolved from Koin.
        viewModel { (placement: HtmlRouterPlacement) ->
            val source = get<SnBannersSource>()
            val contentConverter = get<IContentConverter>()
            val tracker = get<SnBannersTracker>()
            val config = get<SnBannersConfig>()
            val bannerAnalytics = get<ISnBannerAnalytics>()
            val resources = get<IOResources>()
            SnBannersViewModel(
                placement,
                source,
                config,
                bannerAnalytics,
                resources,
                tracker,
                contentConverter,
            )
        }

        factory<IRouterAnalytics> { IRouterAnalytics() }

        factory<ISnBannerAnalytics> { SnBannerAnalytics() }

        // Each request creates a new converter built with the cache directory binding.
        factory<IContentConverter> { IContentConverter(get<IFileCacheDir>()) }

        // Created at start; also sets up the SDK instance, which may exist only once
        single<SnBannersInitializer>(createdAtStart = true) {
            val context = ScopeAccessors.applicationContext(this)
            val imageProvider = get<ISnImageProvider>()
            SnBannersInitializer().apply {
                applicationContext = context
                snInjectedDataProvider = imageProvider
                // A second creation of this single in the same process throws here, so the first
                // SnSdk instance is kept.
                if (SnSdk.instance != null) {
                    throw Exception("SolleBex already initialized")
                }
                // The SDK and the initializer share the same image provider singleton.
                SnSdk.instance = SnSdk(imageProvider, context)
            }
        }

        single<ISnImageProvider> {
            ISnImageProvider(ScopeAccessors.newScope(ScopeAccessors.newParent()), get<IOResources>())
        }
    }
