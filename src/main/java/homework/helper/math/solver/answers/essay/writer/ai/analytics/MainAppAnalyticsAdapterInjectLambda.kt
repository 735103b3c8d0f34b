package homework.helper.math.solver.answers.essay.writer.ai.analytics

import org.koin.core.component.KoinComponent
import splash.SplashDataSource

// Resolves the splash data source from the root Koin scope on each call.
class MainAppAnalyticsAdapterInjectLambda(private val owner: KoinComponent) : () -> SplashDataSource {
    /**
     * Looked up lazily at each call, so Koin must already be started before the first invocation;
     * a missing definition throws rather than returning null.
     */
    override fun invoke(): SplashDataSource {
        return owner.getKoin().scopeRegistry.rootScope.get<SplashDataSource>(SplashDataSource::class, null, null)
    }
}
