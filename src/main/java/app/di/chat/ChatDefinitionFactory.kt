/*
 * Builds chat, GPT, banner and web-view objects for Koin from one class, where the integer kind
 * picks which constructor runs. Each instance serves as a definition lambda. Koin calls invoke
 * with the resolving scope and the caller's parameters, the matching branch pulls its dependencies
 * from the scope, and the new object is returned as Any. Only the GptChatViewModel,
 * SnBannerViewModel and HtmlWebViewViewModel branches read caller parameters; the others rely on
 * the scope alone. The kind 19 branch also writes a process-wide FragmentWebViewBinding instance,
 * so its outcome depends on how many times it has already been resolved.
 */
package app.di.chat

import Yd.D_2
import ads.AdsManager
import analytics.qonversion.AnalyticsManager
import android.content.Context
import bannerconfig.BannerConfigProvider
import bannerdismissal.BannerDismissalTracker
import bannerevents.BannerDataSource
import bannerevents.BannerEventHandler
import bannermapping.BannerAnalytics
import bannermapping.BannerMapper
import bannerrepository.BannerRepository
import app.callback.SuspendCallbackHolder
import chatanalytics.AnalyticsTracker
import chatanalytics.ChatAnalyticsLogger
import chatanalytics.ChatEventHandler
import chatconfig.ChatConfigRepository
import chatcore.ChatSettingsProvider
import chatcore.GptChatHistoryInteractor
import chatmessages.ChatMessageFormatter
import chatmessages.ChatMessageMapper
import chatstorage.ChatHistoryStorage
import app.device.info.ActivityHolder
import app.device.info.DefaultInstanceHolder
import app.device.info.ResourceHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatMessageUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatPromptRequestUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatPromptUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatReplyUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatSessionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatTypingIndicator
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl.WebViewUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.BannerProviderImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import navigation.WebViewNavigator
import promptprocessing.PromptProcessor
import prompts.PromptsManager
import settings.AdvertisingIdProvider
import app.settings2.UserSettingsHolder
import sollebex.FragmentWebViewBinding
import app.haptics.VibrationHelper
import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsLogger
import webbridge.WebViewJsBridge
import webcookies.WebViewCookieHandler
import webcookies.WebViewCookieStore
import webloading.WebPageLoader
import webstate.WebViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Batched factory class for Chat, GPT, Web View and SN Banner definitions.
 */
class ChatDefinitionFactory(
    val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Matches Koin's definition shape Scope.(ParametersHolder) -> T, so Koin passes the resolving
     * scope as p1 and the injection parameters as p2. Nothing is cached here, so whether a result
     * is shared depends on the registration that wraps this factory.
     */
    override operator fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Any {
        // The result is typed Any, so nothing here checks that the branch chosen by kind builds
        // the type the registration declares. Values 0 to 28 each pick their own branch, and every
        // other value falls through to the else branch.
        return when (kind) {
            0 -> { // ChatSessionUseCase
                ChatSessionUseCase()
            }

            1 -> { // ChatRepositoryImpl
                // p1.get() resolves by the reified declared type, so the annotation on each local
                // is what selects the dependency. A type with no matching definition in the scope
                // makes the get throw, and the branch then produces nothing.
                val promptsManager: PromptsManager = p1.get()
                ChatRepositoryImpl(
                    promptsManager = promptsManager,
                )
            }

            2 -> { // AnalyticsTracker
                val analyticsManager: AnalyticsManager = p1.get()
                AnalyticsTracker(analytics = analyticsManager)
            }

            3 -> { // ChatConfigRepository
                val configManager: ConfigManager = p1.get()
                ChatConfigRepository(config = configManager)
            }

            4 -> { // ChatConfigRepository
                val configManager: ConfigManager = p1.get()
                ChatConfigRepository(config = configManager)
            }

            5 -> { // GptChatViewModel
                // Taken from the injection parameters by type rather than by position, so the
                // caller must pass a TaskInput.OpenAIInput when requesting this view model.
                // Everything else in this branch comes from the scope.
                val taskInput: TaskInput.OpenAIInput = p2.get<TaskInput.OpenAIInput>()
                val vibrationHelper: VibrationHelper = p1.get()
                val tracker: AnalyticsTracker = p1.get()
                val inAppReviewManager: InAppReviewManagerImpl = p1.get()
                val chatReplyUseCase: ChatReplyUseCase = p1.get()
                val chatSettingsProvider: ChatSettingsProvider = p1.get()
                val resourceProvider: ResourceHelper = p1.get()
                val chatPromptUseCase: ChatPromptUseCase = p1.get()
                val callbackHolder: SuspendCallbackHolder = p1.get()
                val chatHistoryUseCase: ChatHistoryUseCase = p1.get()
                val chatMessageUseCase: ChatMessageUseCase = p1.get()
                val adsDataSource: AdsDataSource = p1.get()
                val subscriptionLimitRepository: SubscriptionLimitRepositoryImpl = p1.get()
                val billingRepository: BillingRepositoryImpl = p1.get()
                // AdsDataSource is fetched twice, once for bannerProvider and once for
                // adsDataSource. The two arguments are the same object only if AdsDataSource is
                // registered as a single.
                val ad: AdsDataSource = p1.get()
                val instanceHolder: DefaultInstanceHolder = p1.get()
                val chatSessionUseCase: ChatSessionUseCase = p1.get()
                val chatRepository: ChatRepositoryImpl = p1.get()
                val chatHistoryInteractor: ChatHistoryInteractorImpl = p1.get()

                // Arguments are passed by name, so the order of the lookups above does not have to
                // follow the constructor. Only whether every type can be resolved matters, and all
                // lookups finish before the view model is constructed.
                GptChatViewModel(
                    taskInput = taskInput,
                    tracker = tracker,
                    vibrationHelper = vibrationHelper,
                    inAppReviewManager = inAppReviewManager,
                    chatSessionUseCase = chatSessionUseCase,
                    chatHistoryInteractor = chatHistoryInteractor,
                    chatRepository = chatRepository,
                    chatReplyUseCase = chatReplyUseCase,
                    chatHistoryUseCase = chatHistoryUseCase,
                    chatMessageUseCase = chatMessageUseCase,
                    chatPromptUseCase = chatPromptUseCase,
                    callbackHolder = callbackHolder,
                    chatSettingsProvider = chatSettingsProvider,
                    defaultInstanceHolder = instanceHolder,
                    resourceProvider = resourceProvider,
                    billingRepository = billingRepository,
                    bannerProvider = adsDataSource,
                    adsDataSource = ad,
                    subscriptionLimitRepository = subscriptionLimitRepository,
                )
            }

            6 -> { // ChatAnalyticsLogger
                val analyticsManager: AnalyticsManager = p1.get()
                ChatAnalyticsLogger(analytics = analyticsManager)
            }

            7 -> { // ChatEventHandler
                p1.get<AnalyticsManager>()
                ChatEventHandler()
            }

            // Branches with no scope lookups, such as this one, cannot fail on a missing
            // definition and build a new object on every call.
            8 -> { // ChatMessageFormatter
                ChatMessageFormatter()
            }

            9 -> { // ChatMessageMapper
                ChatMessageMapper()
            }

            10 -> { // ChatReplyUseCase
                val activityProvider: ActivityHolder = p1.get()
                val ad: AdsManager = p1.get()
                ChatReplyUseCase(
                    adsManager = ad,
                    activityHolder = activityProvider,
                )
            }

            11 -> { // ChatTypingIndicator
                ChatTypingIndicator()
            }

            12 -> { // ChatHistoryStorage
                val api: OpenAiApiClient = p1.get()
                val historyInteractor: GptChatHistoryInteractor =
                    p1.get(named("GptChatHistoryInteractor"))
                ChatHistoryStorage()
            }

            13 -> { // ChatPromptRequestUseCase
                val api: OpenAiApiClient = p1.get()
                val promptsManager: PromptsManager = p1.get()
                // Qualified lookups like this one and the GptChatHistoryInteractor one below match
                // only definitions registered under exactly those names. An unqualified definition
                // of the same type is not picked up.
                val promptProcessor: PromptProcessor = p1.get(named("PromptProcessorImpl"))
                val historyInteractor: GptChatHistoryInteractor =
                    p1.get(named("GptChatHistoryInteractor"))
                ChatPromptRequestUseCase(
                    apiClient = api,
                    historyInteractor = historyInteractor,
                    promptsManager = promptsManager,
                    promptProcessor = promptProcessor,
                )
            }

            14 -> { // SnBannerViewModel
                // Destructuring calls ParametersHolder.component1, so the placement is read by
                // position from the first injection parameter as an HtmlRouterPlacement. A caller
                // that passes no parameters, or a different type first, makes resolution fail.
                val (parameters: HtmlRouterPlacement) = p2
                val vibrationHelper: VibrationHelper = p1.get()
                val bannerDataSource: BannerDataSource = p1.get()
                val bannerEventHandler: BannerEventHandler = p1.get()
                val bannerRepository: BannerRepository = p1.get()
                val analytics = p1.get<BannerAnalytics>()
                val billingRepository = p1.get<BillingRepositoryImpl>()

                // The BannerDataSource and BannerEventHandler passed here are themselves built
                // from the AnalyticsManager in the scope, as the kind 17 and 18 branches show.
                SnBannerViewModel(
                    placement = parameters,
                    vibrationHelper = vibrationHelper,
                    billingRepository = billingRepository,
                    bannerRepository = bannerRepository,
                    analytics = analytics,
                    bannerDataSource = bannerDataSource,
                    bannerEventHandler = bannerEventHandler,
                )
            }

            15 -> { // BannerConfigProvider
                BannerConfigProvider()
            }

            16 -> { // BannerMapper
                BannerMapper()
            }

            17 -> { // BannerDataSource
                val analyticsManager: AnalyticsManager = p1.get()
                BannerDataSource(analytics = analyticsManager)
            }

            18 -> { // BannerEventHandler
                val analyticsManager: AnalyticsManager = p1.get()
                BannerEventHandler(analytics = analyticsManager)
            }

            // Resolving this a second time in the same process throws, because the SolleBex
            // singleton is set only once, so this must be resolved at most once.
            19 -> { // BannerDismissalTracker, also sets up the SolleBex singleton once
                // androidContext() needs the Koin application to have been started with an Android
                // context. The context is kept in the binding created below, not in the tracker.
                val context: Context = p1.androidContext()
                // BannerProviderImpl is resolved before the already-initialized check, so its
                // definition runs even on a call that then throws.
                val bannerProvider = p1.get<BannerProviderImpl>()
                val dismissalTracker = BannerDismissalTracker()

                // The static field is read before it is written, so the first resolution succeeds.
                // Any later resolution throws before the field is replaced, which leaves the first
                // binding in place.
                if (FragmentWebViewBinding.instance != null) {
                    throw Exception("SolleBex already initialized")
                }
                // The binding keeps the BannerProviderImpl and context from the first successful
                // resolution for the rest of the process.
                FragmentWebViewBinding.instance = FragmentWebViewBinding(bannerProvider, context)
                // Only the dismissal tracker is returned to Koin; the binding is reachable solely
                // through FragmentWebViewBinding.instance.
                dismissalTracker
            }

            20 -> { // BannerProviderImpl
                // The coroutine scope handed to BannerProviderImpl comes from D_2 calls made here,
                // not from the Koin scope, so Koin cannot replace or override it.
                val coroutineScope = D_2.b(D_2.d())
                val billingRepository = p1.get<BillingRepositoryImpl>()
                BannerProviderImpl(
                    coroutineScope = coroutineScope,
                    billingRepository = billingRepository,
                )
            }

            21 -> { // AnalyticsHolder
                // AnalyticsHolder wraps the same AnalyticsManager type that kinds 2, 6, 17, 18 and
                // 21 take from the scope.
                val analitycics = p1.get<AnalyticsManager>()
                AnalyticsHolder(analitycics)
            }

            22 -> { // HtmlWebViewViewModel
                // As in kind 14, the placement is the first injection parameter, read by position
                // and cast to HtmlRouterPlacement.
                val (placement: HtmlRouterPlacement) = p2
                val deviceInfoProvider: ResourceHelper = p1.get()
                val vibrationHelper: VibrationHelper = p1.get()
                val analyticsLogger: AnalyticsLogger = p1.get()
                val analyticsHolder: AnalyticsHolder = p1.get()
                val webViewCookieStore: WebViewCookieStore = p1.get()
                val webPageLoader: WebPageLoader = p1.get()
                val webViewJsBridge: WebViewJsBridge = p1.get()
                val webViewUseCaseImpl: WebViewUseCaseImpl = p1.get()
                val billingRepository: BillingRepositoryImpl = p1.get()
                val navigatorEventChannel: WebViewNavigator = p1.get()
                val userSettingsHolder: UserSettingsHolder = p1.get()
                // The local named ad holds the BannerRepository and goes to bannerRepository.
                // Local names have no effect on resolution; only the declared types do.
                val ad: BannerRepository = p1.get()
                val advertisingIdProvider: AdvertisingIdProvider = p1.get()

                // All thirteen scope dependencies are resolved before this call, so a missing one
                // throws before any HtmlWebViewViewModel is created.
                HtmlWebViewViewModel(
                    placement = placement,
                    vibrationHelper = vibrationHelper,
                    deviceInfoProvider = deviceInfoProvider,
                    bannerRepository = ad,
                    analyticsLogger = analyticsLogger,
                    analyticsHolder = analyticsHolder,
                    advertisingIdProvider = advertisingIdProvider,
                    billingRepository = billingRepository,
                    webViewCookieStore = webViewCookieStore,
                    webPageLoader = webPageLoader,
                    webViewNavigator = navigatorEventChannel,
                    webViewJsBridge = webViewJsBridge,
                    userSettingsHolder = userSettingsHolder,
                    webViewUseCase = webViewUseCaseImpl,
                )
            }

            23 -> { // WebViewModel
                WebViewModel()
            }

            24 -> { // WebPageLoader
                WebPageLoader()
            }

            25 -> { // WebViewCookieHandler
                WebViewCookieHandler()
            }

            26 -> { // WebViewJsBridge
                WebViewJsBridge()
            }

            27 -> { // WebViewUseCaseImpl
                // BillingRepositoryImpl is also requested by the GPT, banner provider, SnBanner
                // and web view branches. Whether they all share one repository depends on how that
                // type is registered.
                val billingRepository = p1.get<BillingRepositoryImpl>()
                WebViewUseCaseImpl(billingRepository = billingRepository)
            }

            28 -> { // UserSettingsHolder
                // The lookup uses the concrete UserSettingsDataStoreRepositoryImpl class, so the
                // scope must expose that class itself and not only an interface it implements.
                val repository = p1.get<UserSettingsDataStoreRepositoryImpl>()
                UserSettingsHolder(storage = repository)
            }

            else -> { // AdvertisingIdProvider
                // Catch-all branch: it needs nothing from the scope or parameters, so any
                // unmatched kind still returns a fresh AdvertisingIdProvider. For example, kind 29
                // or kind -1 both end up here.
                AdvertisingIdProvider()
            }
        }
    }
}
