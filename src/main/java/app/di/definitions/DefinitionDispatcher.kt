/*
 * Builds the objects a Koin container hands out, with one DefinitionDispatcher instance per
 * definition and a fixed caseIndex that chooses which constructor runs. Koin calls invoke with the
 * requesting Scope and any call-site parameters. Each branch pulls its dependencies through
 * scope.get and returns the new object typed as Any. Several branches consume types that other
 * branches produce, such as AppUpdateManager from case 0 feeding case 1 and ConfigHolder from case
 * 26 feeding case 27, so those types must be resolvable in the same scope when a dependent branch
 * runs. Only case 21 reads call-site parameters.
 */
package app.di.definitions

import ads.AdsManager
import analytics.qonversion.AnalyticsManager
import android.content.Context
import billingconfig.BillingConfig
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.GsonBuilder
import config.ConfigHolder
import defaults.ConfigDefaults
import app.device.info.ActivityHolder
import app.device.info.DefaultInstanceHolder
import app.device.info.ResourceHelper
import historyanalytics.HistoryTracker
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CreateBannerAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.DiscoverSearchUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.LoadPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.PromptTextMapper
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.AppUpdateController
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import imagedata.ImageRepository
import images.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import lifecycle.AppLifecycleHandler
import lifecycle.BackgroundTaskScheduler
import logging.LogReporter
import navigation.WebViewNavigator
import ocr.result.OcrResultViewModel
import ocranalytics.AnalyticsAdapter
import ocrstate.OcrResultStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permissions.PermissionHelper
import prompts.PromptsManager
import session.SessionStore
import app.settings3.InterstitialAdSettingsHolder
import app.settings3.PreferenceStore
import app.settings3.ProviderFactory
import app.settings3.UserSettingsHolder
import app.haptics.VibrationHelper

/**
 * Koin definition bodies (single, factory and viewModel), selected by [caseIndex].
 */
class DefinitionDispatcher(val caseIndex: Int) : Function2<Scope, ParametersHolder, Any> {
   /**
    * The return type is Any, so the compiler does not check which type a branch yields. A caller
    * expecting a given type must be handed the dispatcher whose caseIndex selects that type.
    */
   override fun invoke(scope: Scope, params: ParametersHolder): Any {
      // Cases 0 through 28 each pick one constructor. Any other value, including negatives or 29
      // and above, falls through to else and builds HistoryViewModel, so an out-of-range index
      // never throws here.
      when (caseIndex) {
         0 -> {
            // Creates the Play Core update manager from the scope's Context. Case 1 asks the scope
            // for this same AppUpdateManager type.
            return AppUpdateManagerFactory.create(scope.get<Context>())
         }

         1 -> {
            return AppUpdateController(
               scope.get<ActivityHolder>(),
               scope.get<AppUpdateManager>(),
               scope.get<ResourceHelper>()
            )
         }

         2 -> {
            return PermissionHelper()
         }

         3 -> {
            // Cases 3, 6, 9 and 10 each wrap one DataStore repository requested by its concrete
            // Impl class, so the scope must expose that Impl type itself.
            return InterstitialAdSettingsHolder(scope.get<InterstitialAdSettingsDataStoreRepositoryImpl>())
         }

         4 -> {
            // Dependencies are resolved in this order before construction
            val adsManager = scope.get<AdsManager>()
            val interstitialAdSettingsRepository = scope.get<InterstitialAdSettingsDataStoreRepositoryImpl>()
            val activityHolder = scope.get<ActivityHolder>()
            // DefaultInstanceHolder is resolved inside the argument list, so it is fetched last,
            // after the three values above.
            return DiscoverSearchUseCase(
               adsManager,
               interstitialAdSettingsRepository,
               scope.get<DefaultInstanceHolder>(),
               activityHolder
            )
         }

         5 -> {
            // Kotlin evaluates arguments left to right, so these six dependencies are resolved in
            // the order written. The resulting use case is itself requested by case 7.
            return ShouldShowInterstitialAdUseCaseImpl(
               scope.get<DefaultInstanceHolder>(),
               scope.get<ConfigManager>(),
               scope.get<BillingRepositoryImpl>(),
               scope.get<AdsManager>(),
               scope.get<UserSettingsDataStoreRepositoryImpl>(),
               scope.get<InterstitialAdSettingsDataStoreRepositoryImpl>()
            )
         }

         6 -> {
            return UserSettingsHolder(scope.get<UserSettingsDataStoreRepositoryImpl>())
         }

         7 -> {
            // Dependencies are resolved in this order before construction
            val imageLoader = scope.get<ImageLoader>()
            val vibrationHelper = scope.get<VibrationHelper>()
            val logReporter = scope.get<LogReporter>()
            val loadPromptsUseCase = scope.get<LoadPromptsUseCaseImpl>()
            val shouldShowInterstitialAdUseCase = scope.get<ShouldShowInterstitialAdUseCaseImpl>()
            val userSettingsHolder = scope.get<UserSettingsHolder>()
            val discoverSearchUseCase = scope.get<DiscoverSearchUseCase>()
            val adsDataSource = scope.get<AdsDataSource>()
            val webViewNavigator = scope.get<WebViewNavigator>()
            val imageRepository = scope.get<ImageRepository>()
            val createBannerAdUseCase = scope.get<CreateBannerAdUseCaseImpl>()
            val appUpdateController = scope.get<AppUpdateController>()
            val interstitialAdSettingsHolder = scope.get<InterstitialAdSettingsHolder>()
            val resourceHelper = scope.get<ResourceHelper>()
            val getPromptByIdUseCase = scope.get<GetPromptByIdUseCaseImpl>()
            val billingRepository = scope.get<BillingRepositoryImpl>()
            // Arguments are passed in a different order than they were resolved; for example,
            // vibrationHelper is resolved second but passed first. The constructor matches by
            // position, so reordering these names changes the wiring, while reordering the vals
            // above changes only the resolution order.
            return DiscoverViewModel(
               vibrationHelper,
               imageLoader,
               logReporter,
               appUpdateController,
               loadPromptsUseCase,
               shouldShowInterstitialAdUseCase,
               userSettingsHolder,
               discoverSearchUseCase,
               imageRepository,
               createBannerAdUseCase,
               getPromptByIdUseCase,
               interstitialAdSettingsHolder,
               billingRepository,
               resourceHelper,
               adsDataSource,
               webViewNavigator
            )
         }

         8 -> {
            // ImageLoader here, AnalyticsAdapter in case 22 and HistoryTracker in case 25 each
            // wrap the same AnalyticsManager type.
            return ImageLoader(scope.get<AnalyticsManager>())
         }

         9 -> {
            // PreferenceStore here and ProviderFactory in case 10 take the same repository type as
            // UserSettingsHolder in case 6.
            return PreferenceStore(scope.get<UserSettingsDataStoreRepositoryImpl>())
         }

         10 -> {
            return ProviderFactory(scope.get<UserSettingsDataStoreRepositoryImpl>())
         }

         11 -> {
            return LoadPromptsUseCaseImpl(scope.get<PromptsManager>())
         }

         12 -> {
            // Default Gson with no custom adapters or naming policy; each call builds a new
            // instance.
            return GsonBuilder().create()
         }

         13 -> {
            return LogReporter(scope.get<ConfigManager>())
         }

         14 -> {
            return CreateBannerAdUseCaseImpl(scope.get<AdsManager>())
         }

         15 -> {
            return GetPromptByIdUseCaseImpl(scope.get<PromptsManager>())
         }

         16 -> {
            return AppLifecycleHandler()
         }

         17 -> {
            return BackgroundTaskScheduler()
         }

         18 -> {
            // Returns the ConfigDefaults object as it is rather than constructing anything, so
            // every call yields the same instance.
            return ConfigDefaults
         }

         19 -> {
            // The CoroutineScope is created on each call on the main dispatcher and is not taken
            // from Koin. It is therefore not shared with the scope built in case 20.
            return BillingClientImpl(
               scope.get<Context>(),
               CoroutineScope(Dispatchers.Main),
               scope.get<BillingConfig>()
            )
         }

         20 -> {
            // Dependencies are resolved before the coroutine scope is created
            val billingClient = scope.get<BillingClientImpl>()
            val billingConfig = scope.get<BillingConfig>()
            // The repository receives its own main-dispatcher scope, plus the BillingClientImpl
            // that case 19 builds, resolved from the scope.
            return BillingRepositoryImpl(
               CoroutineScope(Dispatchers.Main),
               billingClient,
               billingConfig
            )
         }

         21 -> {
            // Throws DefinitionParameterException when no TaskInput was passed
            val input = params.get<TaskInput>()
            // Reading the parameter first means a missing TaskInput fails before VibrationHelper
            // is resolved. AnalyticsAdapter, built by case 22, is resolved last, inside the
            // argument list.
            val vibrationHelper = scope.get<VibrationHelper>()
            return OcrResultViewModel(
               scope.get<AnalyticsAdapter>(),
               vibrationHelper,
               input
            )
         }

         22 -> {
            return AnalyticsAdapter(scope.get<AnalyticsManager>())
         }

         23 -> {
            // OcrResultStore here and SessionStore in case 28 take no dependencies, so these
            // branches touch neither scope nor params.
            return OcrResultStore()
         }

         24 -> {
            return PromptTextMapper(scope.get<PromptsManager>())
         }

         25 -> {
            return HistoryTracker(scope.get<AnalyticsManager>())
         }

         26 -> {
            // ConfigHolder wraps ConfigManager. HistoryInteractor in case 27 takes that
            // ConfigHolder, and the else branch then takes the HistoryInteractor, so this chain
            // runs three branches deep.
            return ConfigHolder(scope.get<ConfigManager>())
         }

         27 -> {
            return HistoryInteractor(scope.get<ConfigHolder>())
         }

         28 -> {
            return SessionStore()
         }

         else -> {
            // Dependencies are resolved in this order before construction
            val resourceHelper = scope.get<ResourceHelper>()
            // Several of these come from earlier branches: HistoryTracker from case 25,
            // HistoryInteractor from 27 and PromptTextMapper from 24. HistoryUseCase and the
            // concrete repository, review manager and chat interactor classes are resolved by type
            // from the scope.
            val historyTracker = scope.get<HistoryTracker>()
            val historyInteractor = scope.get<HistoryInteractor>()
            val historyUseCase = scope.get<HistoryUseCase>()
            val inAppReviewManager = scope.get<InAppReviewManagerImpl>()
            val historyRepository = scope.get<HistoryRepositoryImpl>()
            val promptTextMapper = scope.get<PromptTextMapper>()
            val chatHistoryInteractor = scope.get<ChatHistoryInteractorImpl>()
            // As in case 7, resolution order and argument order differ, with resourceHelper
            // resolved first but passed last. Keep the constructor's positional order when editing
            // this list.
            return HistoryViewModel(
               historyTracker,
               inAppReviewManager,
               historyInteractor,
               promptTextMapper,
               historyRepository,
               historyUseCase,
               chatHistoryInteractor,
               resourceHelper
            )
         }
      }
   }
}
