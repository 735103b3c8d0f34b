/*
 * Implements one Function1 whose integer id selects the body that invoke runs. Most bodies take a
 * ModuleScope and register dependency definitions into it. The rest are small callbacks: state
 * transforms, coroutine-context element filters, and sequence, identity and null helpers. A
 * registration body builds a BeanDefinition from the root scope qualifier, the concrete class, an
 * optional named qualifier, a numbered definition object, a Koin Kind and an empty secondary-type
 * list, wraps it in FactoryInstanceFactory or SingleInstanceFactory, and indexes it on the module.
 * Singleton entries are also queued for eager creation when the module's createdAtStart flag is
 * set, and only after they are indexed. Every body casts its argument without a check, so the
 * wrong argument type for an id makes the cast throw.
 */
package koin.modules

import ads.AdsManager
import analytics.AnalyticsAdapter
import banner.BannerRepository
import chatsexport.ChatsExporter
import chatscomponent.ChatsComponent
import chatsnetwork.ChatsNetworkClient
import app.chat.events.ChatUiState
import chatsusecases.ChatsSearchUseCase
import chatsusecases.ChatsSortUseCase
import com.airbnb.lottie.LottieAnimationView
import com.google.android.play.core.review.b_2
import definition.BeanDefinition
import definition.BeanDefinitionHolder
import definitions.CoroutineNameElement
import definitions.CoroutineTraceElement
import app.di3.DefinitionFactory
import app.di2.DefinitionDispatcher
import drawable.DrawableLoader
import edgetoedge.EdgeToEdgeViewModel
import formatting.ClassNameFormatter
import homework.helper.math.solver.answers.essay.writer.ai.MainViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsCacheImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsDeleterImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsLoaderImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsPaginatorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsSaverImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsSyncImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsListViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.DeleteFileUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.GetCompressBitmapUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.ImageOcrByMathpixUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseUserRequestLimitUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteOptionViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteSharingViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashConfigUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashNavigatorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashPreloaderImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashRemoteDataSourceImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.FreeLimitsConfigAdapter
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.LikeRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackViewModel
import imagecroprouting.ImageCropRouter
import instance.FactoryInstanceFactory
import instance.SingleInstanceFactory
import inviteanalytics.InviteAnalytics
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import lifecycle.ViewModelCreationExtras
import likeanalytics.LikeAnalyticsTracker
import app.navigation.events.LoadingState
import app.di4.ModuleDefinitions
import modulescope.ModuleScope
import app.tls.KoinQualifierFactory
import org.koin.core.definition.Kind
import proxy.ProxyConfigService
import proxyinterceptor.ProxyHeaderInterceptor
import registry.Qualifiers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import reviewflow.InAppReviewFlowController
import reviewrate.ReviewRateLauncher
import scanchat.ScanChatAnalyticsLogger
import scanchat.ScanChatResultsHandler
import scanchat.ScanChatStateHandler
import screencomponent.ScreenComponent
import screenmodel.ScreenModel
import splashcache.SplashCache
import splashtracking.SplashTracker
import taskinput.CreateTaskInputArgUseCase
import urlrouting.UrlRouter
import utils.FileUtils
import app.haptics.VibrationHelper
import webcache.WebViewCacheManager
import app.callback.SuspendCallbackHolder
import webcookies.WebViewCookieManager
import webfilechooser.WebViewFileChooser
import webhelper.WebViewHelper
import webjsbridge.WebViewJsBridge
import webnavigation.WebViewNavigator
import websettings.WebViewSettingsProvider

/**
 * Shared lambda holder: [id] selects which module body or callback [invoke] runs.
 */
class ModuleInitializer(@JvmField val id: Int) : Function1<Any?, Any?> {

    // Chat state cleanup lambda; the captured view model itself is not used.
    constructor(viewModel: GptChatViewModel) : this(2)

    /**
     * The result depends on the branch: registration branches return Unit, and callback branches
     * return a value built from the argument. The when ends in else, so every Int runs some body,
     * and an id the branches do not list falls into the like-feature registration.
     */
    override fun invoke(arg: Any?): Any? {
        // Ids 1, 2, 7, 8, 9, 11, 12, 14 to 18, 20 and 28 are callbacks. Every other id, including
        // the else branch, expects a ModuleScope.
        when (id) {
            // Splash feature: eight Factory definitions, so under Koin's Factory kind each lookup
            // builds a fresh instance instead of sharing one.
            0 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                // The empty list means no definition here is bound to extra types, so each is
                // found only by its own class, plus its qualifier where one is given.
                val secondaryTypes = emptyList<KClass<*>>()
                // Each definition gets its own dispatcher object, numbered 6 through 13 in
                // registration order. The number travels inside the definition and is not read in
                // this file.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashViewModel::class, null, DefinitionDispatcher(6), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashInteractorImpl::class, null, DefinitionDispatcher(7), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashConfigUseCaseImpl::class, null, DefinitionDispatcher(8), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashTracker::class, null, DefinitionDispatcher(9), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashPreloaderImpl::class, null, DefinitionDispatcher(10), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashCache::class, null, DefinitionDispatcher(11), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashNavigatorImpl::class, null, DefinitionDispatcher(12), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SplashRemoteDataSourceImpl::class, null, DefinitionDispatcher(13), kind, secondaryTypes)))
                // Unit only signals that registration finished. The caller gets nothing else back
                // from a module body.
                return Unit
            }
            1 -> {
                // The cast only enforces the argument type. The extras are otherwise ignored, so
                // MainViewModel is built with no constructor arguments.
                arg as ViewModelCreationExtras
                return MainViewModel()
            }
            2 -> {
                val state = arg as ChatUiState
                // A new state is returned rather than the argument being mutated, so the caller
                // can publish it as the next value. Only the messages field differs, filtered
                // through GptChatViewModel.removeLoadingMessages, and every other field is carried
                // over by copy.
                return state.copy(messages = GptChatViewModel.removeLoadingMessages(state.messages))
            }
            3 -> {
                val module = arg as ModuleScope
                // BannerRepository is a Singleton, so under Koin every resolution shares one
                // instance.
                val bannerRepository = SingleInstanceFactory(BeanDefinition(Qualifiers.root, BannerRepository::class, null, DefinitionDispatcher(14), Kind.Singleton, emptyList<KClass<*>>()))
                module.indexPrimaryType(bannerRepository)
                // The singleton is queued for eager creation only when the module asked for
                // createdAtStart, and only after it has been indexed. Otherwise Koin builds it on
                // first lookup.
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(bannerRepository)
                }
                return Unit
            }
            4 -> {
                val module = arg as ModuleScope
                // The definition carries this named qualifier, so callers must resolve
                // LottieAnimationView with the same name for this entry to match.
                val qualifier = KoinQualifierFactory.named("LottieAnimationView.ScanningTask")
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(Qualifiers.root, LottieAnimationView::class, qualifier, DefinitionDispatcher(15), Kind.Factory, emptyList<KClass<*>>())))
                return Unit
            }
            5 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                // Image crop feature: six factories followed by one singleton. Only the OCR use
                // case is shared across resolutions.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ImageCropViewModel::class, null, DefinitionDispatcher(16), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, CreateTaskInputArgUseCase::class, null, DefinitionDispatcher(17), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, DeleteFileUseCase::class, null, DefinitionDispatcher(18), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ImageCropRouter::class, null, DefinitionDispatcher(19), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, GetCompressBitmapUseCase::class, null, DefinitionDispatcher(20), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, AnalyticsAdapter::class, null, DefinitionDispatcher(21), kind, secondaryTypes)))
                // Reuses the same root and secondary-type list but sets the kind to Singleton,
                // unlike the factories above, so it alone goes through the createdAtStart check.
                val ocrUseCase = SingleInstanceFactory(BeanDefinition(root, ImageOcrByMathpixUseCase::class, null, DefinitionDispatcher(22), Kind.Singleton, secondaryTypes))
                module.indexPrimaryType(ocrUseCase)
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(ocrUseCase)
                }
                return Unit
            }
            6 -> {
                val module = arg as ModuleScope
                // The two Retrofit singletons share the same class. The named qualifiers
                // ProxyServerDefault and ProxyServerCustomGson are therefore the only thing that
                // tells them apart at lookup.
                val defaultQualifier = KoinQualifierFactory.named("ProxyServerDefault")
                val root = Qualifiers.root
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val defaultRetrofit = SingleInstanceFactory(BeanDefinition(root, Retrofit::class, defaultQualifier, DefinitionDispatcher(23), kind, secondaryTypes))
                module.indexPrimaryType(defaultRetrofit)
                // The flag is read once and reused for all four singletons in this body, so they
                // are either all eager or all lazy.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.prepareForCreationAtStart(defaultRetrofit)
                }
                val customGsonQualifier = KoinQualifierFactory.named("ProxyServerCustomGson")
                val customGsonRetrofit = SingleInstanceFactory(BeanDefinition(root, Retrofit::class, customGsonQualifier, DefinitionDispatcher(24), kind, secondaryTypes))
                module.indexPrimaryType(customGsonRetrofit)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(customGsonRetrofit)
                }
                // The config service and the header interceptor are unqualified, so each is
                // resolved by its class alone.
                val configService = SingleInstanceFactory(BeanDefinition(root, ProxyConfigService::class, null, DefinitionDispatcher(25), kind, secondaryTypes))
                module.indexPrimaryType(configService)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(configService)
                }
                val headerInterceptor = SingleInstanceFactory(BeanDefinition(root, ProxyHeaderInterceptor::class, null, DefinitionDispatcher(26), kind, secondaryTypes))
                module.indexPrimaryType(headerInterceptor)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(headerInterceptor)
                }
                return Unit
            }
            7 -> {
                // Adapts a Sequence to its Iterator. Any other argument, null included, fails the
                // cast.
                return (arg as Sequence<*>).iterator()
            }
            // Identity: hands the argument back unchanged, null included.
            8 -> return arg
            // Returns a boxed Boolean that is true only for null. For example, invoke(null) gives
            // true and invoke(0) gives false.
            9 -> return arg == null
            10 -> {
                val module = arg as ModuleScope
                // A single VibrationHelper singleton, with the same index-then-maybe-eager
                // sequence as the other singletons.
                val vibrationHelper = SingleInstanceFactory(BeanDefinition(Qualifiers.root, VibrationHelper::class, null, DefinitionDispatcher(27), Kind.Singleton, emptyList<KClass<*>>()))
                module.indexPrimaryType(vibrationHelper)
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(vibrationHelper)
                }
                return Unit
            }
            11 -> {
                // Acts as a typed filter over coroutine context elements: a CoroutineNameElement
                // is passed through and any other element yields null. An argument that is not an
                // Element fails the cast.
                val element = arg as CoroutineContext.Element
                return if (element is CoroutineNameElement) element else null
            }
            12 -> {
                val element = arg as CoroutineContext.Element
                // The same filter for CoroutineTraceElement: that element comes back as it is, and
                // every other element gives null.
                return if (element is CoroutineTraceElement) element else null
            }
            13 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                // These two factories use DefinitionFactory instead of DefinitionDispatcher. Ids
                // 13, 19 and 21 to 25 draw from this family, with numbers 1 through 29.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, EdgeToEdgeViewModel::class, null, DefinitionFactory(1), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ScreenComponent::class, null, DefinitionFactory(2), kind, secondaryTypes)))
                return Unit
            }
            14, 15, 17 -> {
                // The incoming state is only type-checked and then discarded. Ids 14, 15 and 17
                // always produce LoadingState(false), so LoadingState(true) and
                // LoadingState(false) both become LoadingState(false).
                arg as LoadingState
                return LoadingState(false)
            }
            16, 18 -> {
                // Ids 16 and 18 set loading on whatever the input was. Each call builds a new
                // LoadingState instead of returning the argument.
                arg as LoadingState
                return LoadingState(true)
            }
            19 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // The ads module mixes kinds: AdsManager and ScanChatResultsHandler are
                // singletons, while AdsDataSource is a factory.
                val adsManager = SingleInstanceFactory(BeanDefinition(root, AdsManager::class, null, DefinitionFactory(3), kind, secondaryTypes))
                module.indexPrimaryType(adsManager)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.prepareForCreationAtStart(adsManager)
                }
                // As a factory, AdsDataSource is only indexed and never queued for creation at
                // start, even when the flag is set.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, AdsDataSource::class, null, DefinitionFactory(4), Kind.Factory, secondaryTypes)))
                val resultsHandler = SingleInstanceFactory(BeanDefinition(root, ScanChatResultsHandler::class, null, DefinitionFactory(5), kind, secondaryTypes))
                module.indexPrimaryType(resultsHandler)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(resultsHandler)
                }
                // The holder pairs the module with the results-handler factory. FileUtils.binds
                // receives it together with the ScanChatStateHandler and ScanChatAnalyticsLogger
                // classes, after the handler has been indexed and, when requested, queued.
                FileUtils.binds(BeanDefinitionHolder(module, resultsHandler), arrayOf<KClass<*>>(ScanChatStateHandler::class, ScanChatAnalyticsLogger::class))
                return Unit
            }
            20 -> {
                // Returns whatever ClassNameFormatter produces for the class. The argument must be
                // a KClass.
                return ClassNameFormatter.format(arg as KClass<*>)
            }
            21 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                // Chats feature: definition numbers 6 through 19 are used, but not in registration
                // order, so each number is tied to its definition and not to its position in this
                // list.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsListViewModel::class, null, DefinitionFactory(11), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsRepositoryImpl::class, null, DefinitionFactory(16), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsSaverImpl::class, null, DefinitionFactory(17), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsComponent::class, null, DefinitionFactory(18), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsPaginatorImpl::class, null, DefinitionFactory(19), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsCacheImpl::class, null, DefinitionFactory(6), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsLoaderImpl::class, null, DefinitionFactory(7), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsNetworkClient::class, null, DefinitionFactory(8), kind, secondaryTypes)))
                // The one Singleton in the chats block goes through the createdAtStart check. All
                // the other entries here are factories and are only indexed.
                val chatsSaver = SingleInstanceFactory(BeanDefinition(root, ChatsSaverImpl::class, null, DefinitionFactory(9), Kind.Singleton, secondaryTypes))
                module.indexPrimaryType(chatsSaver)
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(chatsSaver)
                }
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsSyncImpl::class, null, DefinitionFactory(10), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsSearchUseCase::class, null, DefinitionFactory(12), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsSortUseCase::class, null, DefinitionFactory(13), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsDeleterImpl::class, null, DefinitionFactory(14), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ChatsExporter::class, null, DefinitionFactory(15), kind, secondaryTypes)))
                return Unit
            }
            22 -> {
                val module = arg as ModuleScope
                // A single unqualified ScreenModel factory, numbered 20.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(Qualifiers.root, ScreenModel::class, null, DefinitionFactory(20), Kind.Factory, emptyList<KClass<*>>())))
                return Unit
            }
            23 -> {
                val module = arg as ModuleScope
                // The DrawableLoader factory is registered under the named qualifier
                // DrawableImageLoader, so lookups must supply that name to reach it.
                val qualifier = KoinQualifierFactory.named("DrawableImageLoader")
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(Qualifiers.root, DrawableLoader::class, qualifier, DefinitionFactory(21), Kind.Factory, emptyList<KClass<*>>())))
                return Unit
            }
            24 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                // Invite feature: seven factories numbered 22 through 28. None of them is shared,
                // so every resolution builds new instances.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, InviteOptionViewModel::class, null, DefinitionFactory(22), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, InviteSharingViewModel::class, null, DefinitionFactory(23), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, IncreaseCountOfBonusesUseCaseImpl::class, null, DefinitionFactory(24), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, GetCountOfBonusesUseCaseImpl::class, null, DefinitionFactory(25), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, InviteAnalytics::class, null, DefinitionFactory(26), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, GetInviteLinkUseCaseImpl::class, null, DefinitionFactory(27), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, IncreaseUserRequestLimitUseCaseImpl::class, null, DefinitionFactory(28), kind, secondaryTypes)))
                return Unit
            }
            25 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // Subscription limits: both entries are singletons and share one read of the
                // createdAtStart flag.
                val limitRepository = SingleInstanceFactory(BeanDefinition(root, SubscriptionLimitRepositoryImpl::class, null, DefinitionFactory(29), kind, secondaryTypes))
                module.indexPrimaryType(limitRepository)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.prepareForCreationAtStart(limitRepository)
                }
                // The config adapter uses the ModuleDefinitions family, numbered 0, while the
                // repository above uses DefinitionFactory.
                val limitsConfig = SingleInstanceFactory(BeanDefinition(root, FreeLimitsConfigAdapter::class, null, ModuleDefinitions(0), kind, secondaryTypes))
                module.indexPrimaryType(limitsConfig)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(limitsConfig)
                }
                return Unit
            }
            26 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // Registered under the class b_2 as it stands. This block has three singletons,
                // numbered 5 to 7, followed by one factory.
                val reviewManager = SingleInstanceFactory(BeanDefinition(root, b_2::class, null, ModuleDefinitions(5), kind, secondaryTypes))
                module.indexPrimaryType(reviewManager)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.prepareForCreationAtStart(reviewManager)
                }
                val inAppReviewManager = SingleInstanceFactory(BeanDefinition(root, InAppReviewManagerImpl::class, null, ModuleDefinitions(6), kind, secondaryTypes))
                module.indexPrimaryType(inAppReviewManager)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(inAppReviewManager)
                }
                val reviewFlowController = SingleInstanceFactory(BeanDefinition(root, InAppReviewFlowController::class, null, ModuleDefinitions(7), kind, secondaryTypes))
                module.indexPrimaryType(reviewFlowController)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(reviewFlowController)
                }
                // ReviewRateLauncher is a Factory, so it skips the createdAtStart check that the
                // three singletons above go through.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, ReviewRateLauncher::class, null, ModuleDefinitions(8), Kind.Factory, secondaryTypes)))
                return Unit
            }
            27 -> {
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                // WebView module: every entry is a factory except WebViewCacheManager, which is
                // the only one shared and the only one eligible for eager creation.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, WebViewNavigator::class, null, ModuleDefinitions(10), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, WebViewSettingsProvider::class, null, ModuleDefinitions(11), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, WebViewCookieManager::class, null, ModuleDefinitions(12), kind, secondaryTypes)))
                val cacheManager = SingleInstanceFactory(BeanDefinition(root, WebViewCacheManager::class, null, ModuleDefinitions(13), Kind.Singleton, secondaryTypes))
                module.indexPrimaryType(cacheManager)
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(cacheManager)
                }
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, SuspendCallbackHolder::class, null, ModuleDefinitions(14), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, WebViewHelper::class, null, ModuleDefinitions(15), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, UrlRouter::class, null, ModuleDefinitions(16), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, WebViewFileChooser::class, null, ModuleDefinitions(17), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, WebViewJsBridge::class, null, ModuleDefinitions(18), kind, secondaryTypes)))
                // GsonConverterFactory is registered last even though its number, 9, is the lowest
                // in this block. Being a factory, it yields a new converter factory per
                // resolution.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, GsonConverterFactory::class, null, ModuleDefinitions(9), kind, secondaryTypes)))
                return Unit
            }
            28 -> {
                // Consumes the exception: the cast only confirms it is an Exception, and the body
                // returns Unit without rethrowing, so the failure goes no further. A Throwable
                // that is not an Exception fails the cast.
                arg as Exception
                return Unit
            }
            else -> {
                // Reached for every id not matched above, including negative ids and any id from
                // 29 up. It registers four like/dislike feedback factories, numbered 19 through 22
                // in the ModuleDefinitions family.
                val module = arg as ModuleScope
                val root = Qualifiers.root
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, DislikeSelectOptionViewModel::class, null, ModuleDefinitions(19), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, UserFeedbackViewModel::class, null, ModuleDefinitions(20), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, LikeRepositoryImpl::class, null, ModuleDefinitions(21), kind, secondaryTypes)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(root, LikeAnalyticsTracker::class, null, ModuleDefinitions(22), kind, secondaryTypes)))
                return Unit
            }
        }
    }
}
