/*
 * Registers the ads singletons. The banner state is not built separately; it is taken from the
 * AdsManagerImpl instance, so it always belongs to the one manager.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.di

import ads.AdsManager
import adsconfig.AdsConfigRepository
import adsconfig.AdsConfigRepositoryImpl
import banner.BannerAdStateFlow
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module of the ads: one AdsManager with its own scope on the default dispatcher, the ads
 * config, and the banner state the manager emits.
 */
val libAdsModule = module {
    // One config repository, shared with the manager below.
    single<AdsConfigRepository> { AdsConfigRepositoryImpl() }
    // SupervisorJob stops one failed ad coroutine from cancelling the others. Nothing in this
    // module cancels the scope, so it lives as long as the singleton.
    single<AdsManager> {
        AdsManagerImpl(
            androidContext(),
            CoroutineScope(SupervisorJob() + Dispatchers.Default),
            get<AdsConfigRepository>(),
            get(),
        )
    }
    // The cast requires the AdsManager binding to be AdsManagerImpl, otherwise it throws
    // ClassCastException; both are singles, so the same emitter is returned every time.
    single<BannerAdStateFlow> { (get<AdsManager>() as AdsManagerImpl).bannerAdStateEmitter }
}
