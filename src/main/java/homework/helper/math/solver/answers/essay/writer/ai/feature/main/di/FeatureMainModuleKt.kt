/*
 * Koin module that wires the main feature: it builds the main screen's view model from eleven
 * resolved dependencies and registers the repositories, interactor, mapper and state holders. Each
 * factory entry yields a new instance per lookup, while each single entry is one instance shared
 * across the container, so MainScreenState, MainDialogState and MainRepository hold state common
 * to all their consumers. Types resolved but not defined here, such as SplashGateway or MainApi,
 * must be registered in another loaded module, or resolution fails at runtime.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.di

import analytics.AnalyticsTracker
import api.MainApi
import billing.BillingRepository
import com.google.gson.GsonBuilder
import datasource.SplashDataSource
import gateway.SplashGateway
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainViewModel
import maindomain.MainInteractor
import maindomain.MainRepository
import mainmapper.MainMapper
import mainstate.MainDialogState
import mainstate.MainNavigator
import mainstate.MainScreenState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import platform.InviteRewardsManager
import platform.PlatformNoArgService
import splashdata.SplashRepository
import splashremote.SplashRemoteDataSourceImpl
import startup.SplashStartup
import storage.SplashStorage
import user.UserRepository

val featureMainModule = module {
    // Koin scopes this instance to the Android ViewModel lifecycle, so it survives configuration
    // changes.
    viewModel {
        // Dependencies are resolved in this order, not in constructor order
        val splashRepository: SplashRepository = get()
        val splashRemoteDataSource: SplashRemoteDataSourceImpl = get()
        val userRepository: UserRepository = get()
        val mainRepository: MainRepository = get()
        val mainScreenState: MainScreenState = get()
        val mainDialogState: MainDialogState = get()
        val analyticsTracker: AnalyticsTracker = get()
        val splashStartup: SplashStartup = get()
        val mainInteractor: MainInteractor = get()
        val platformNoArgService: PlatformNoArgService = get()
        val billingRepository: BillingRepository = get()
        // Arguments are positional and must follow MainViewModel's constructor order, which
        // differs from the resolution order above.
        MainViewModel(
            splashRepository,
            userRepository,
            splashRemoteDataSource,
            mainRepository,
            mainScreenState,
            mainDialogState,
            splashStartup,
            analyticsTracker,
            mainInteractor,
            billingRepository,
            platformNoArgService,
        )
    }

    factory { GsonBuilder().create() }

    factory { MainMapper() }

    factory { SplashRepository(get<SplashStorage>()) }

    factory { SplashRemoteDataSourceImpl(get<SplashDataSource>()) }

    factory<MainInteractor> {
        MainInteractorImpl(get<SplashStartup>(), get<InviteRewardsManager>())
    }

    factory { MainNavigator() }

    // Shared instance, so every view model sees the same screen state.
    single { MainScreenState(get<SplashGateway>()) }

    single { MainDialogState(get<SplashGateway>()) }

    single<MainRepository> {
        // The untyped get() takes its type from MainRepositoryImpl's second constructor parameter.
        MainRepositoryImpl(get<MainApi>(), get())
    }
}
