/*
 * Maps a fixed index to one object-building routine, so a single two-argument function class can
 * serve as many dependency factories. The invoke method casts its arguments to a Koin Scope and
 * ParametersHolder and calls the matching define_ method. Most of those methods resolve
 * collaborators with scope.get or parameters.get and pass them to a constructor. Definitions
 * depend on each other only through the container: the OkHttpClient of index 25 needs the
 * HeaderInterceptor of index 26, and both API service definitions need that client. Index 28 and
 * every higher index are coroutine-context helpers rather than factories, and they take a Boolean
 * or a CoroutineContext as the first argument.
 */
package app.di2

import android.view.View
import android.widget.ImageView
import androidx.room.Room
import app.ai.ChatAiServiceClient
import analytics.qonversion.AnalyticsManager
import app.analytics.usecase.AnalyticsLoggerUseCase
import app.callback.SuspendCallbackHolderImpl
import app.config.MainConfigManagerImpl
import app.crop.CropComponents
import app.device.id.DeviceIdProvider
import app.device.info.AppVersionProvider
import app.device.info.DefaultInstanceHolder
import app.image2.ImageCompressor
import app.imagecrop.analytics.AdaptyAnalyticsLogger
import app.imagecrop.repository.ImageCropRepository
import app.network.api.ApiServiceFactory
import app.network.client.ApiServiceFactoryImpl
import app.network.client.HttpClientFactory
import app.network.connectivity.ConnectivityChecker
import app.network.header.HeaderInterceptor
import app.prompts.PromptsSource
import app.splash.analytics.SplashAnalytics
import app.splash.config.SplashConfigReader
import app.timer.SplashTimer
import com.airbnb.lottie.LottieAnimationView
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.DeleteFileUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.GetCompressBitmapUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.ImageOcrByMathpixUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.CheckAppVersionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.CheckOnboardingUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.GetPromptsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashInitUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.SplashSyncUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptsManagerImpl
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Implements Function2 over Any? so one class can fill the (Scope, ParametersHolder) -> T shape of
 * a Koin definition, with the result type erased to Any?.
 */
class DefinitionDispatcher(
    private val definitionIndex: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The casts assume the caller passes arguments of the expected types for this index; a
     * mismatch throws ClassCastException before any definition runs. Any index above 28 falls to
     * the else branch, which treats p1 as a CoroutineContext and adds p2 to it; because
     * CoroutineContext.plus replaces an element that has the same key, adding a second element
     * with an existing key yields a context still holding one element for that key.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (definitionIndex) {
        0 -> define_analyticsLoggerUseCase(p1 as Scope, p2 as ParametersHolder)
        1 -> define_chatHistoryDatabase(p1 as Scope, p2 as ParametersHolder)
        2 -> define_chatHistoryRepositoryImpl(p1 as Scope, p2 as ParametersHolder)
        3 -> define_cropEngine(p1 as Scope, p2 as ParametersHolder)
        4 -> define_cropProcessor(p1 as Scope, p2 as ParametersHolder)
        5 -> define_promptsManagerImpl(p1 as Scope, p2 as ParametersHolder)
        6 -> define_splashViewModel(p1 as Scope, p2 as ParametersHolder)
        7 -> define_getPromptsUseCase(p1 as Scope, p2 as ParametersHolder)
        8 -> define_splashSyncUseCase(p1 as Scope, p2 as ParametersHolder)
        9 -> define_splashAnalytics(p1 as Scope, p2 as ParametersHolder)
        10 -> define_splashInitUseCase(p1 as Scope, p2 as ParametersHolder)
        11 -> define_splashConfigReader(p1 as Scope, p2 as ParametersHolder)
        12 -> define_checkAppVersionUseCase(p1 as Scope, p2 as ParametersHolder)
        13 -> define_checkOnboardingUseCase(p1 as Scope, p2 as ParametersHolder)
        14 -> define_chatAiServieClient(p1 as Scope, p2 as ParametersHolder)
        15 -> define_cropOverlay(p1 as Scope, p2 as ParametersHolder)
        16 -> define_imageCropViewModel(p1 as Scope, p2 as ParametersHolder)
        17 -> define_mainConfigManagerImpl(p1 as Scope, p2 as ParametersHolder)
        18 -> define_deleteFileUseCase(p1 as Scope, p2 as ParametersHolder)
        19 -> define_splashTimer(p1 as Scope, p2 as ParametersHolder)
        20 -> define_getCompressBitmapUseCase(p1 as Scope, p2 as ParametersHolder)
        21 -> define_adaptyAnalyticsLogger(p1 as Scope, p2 as ParametersHolder)
        22 -> define_imageOcrByMathpixUseCase(p1 as Scope, p2 as ParametersHolder)
        23 -> define_mathpixApiService(p1 as Scope, p2 as ParametersHolder)
        24 -> define_openRouterApiService(p1 as Scope, p2 as ParametersHolder)
        25 -> define_httpClient(p1 as Scope, p2 as ParametersHolder)
        26 -> define_headerInterceptor(p1 as Scope, p2 as ParametersHolder)
        27 -> define_suspendCallbackHolderImpl(p1 as Scope, p2 as ParametersHolder)
        // Used as a fold step with a Boolean accumulator, for example invoke(true, element)
        // returns true whatever the element is.
        28 -> keepFoldAccumulator(p1 as Boolean, p2 as CoroutineContext.Element)
        else -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
    }

    /**
     * Wraps the AnalyticsManager resolved from the container; the parameters holder is not read.
     */
    private fun define_analyticsLoggerUseCase(scope: Scope, parameters: ParametersHolder): AnalyticsLoggerUseCase {
        val analyticsManager = scope.get<AnalyticsManager>()
        return AnalyticsLoggerUseCase(analyticsManager)
    }

    /**
     * Room creates or opens a database file under this name in the application's storage, so every
     * build with the same name works on the same on-disk data. It uses androidApplication rather
     * than androidContext, so it needs the Application itself to be registered with Koin.
     */
    private fun define_chatHistoryDatabase(scope: Scope, parameters: ParametersHolder): ChatHistoryDatabase =
        Room.databaseBuilder(scope.androidApplication(), ChatHistoryDatabase::class.java, "solvo_chat_history_local")
            .build()

    /**
     * The database is resolved twice, once to pass directly and once to obtain the DAO. The
     * repository constructor takes the database, the DAO and the file manager in that order, which
     * differs from the order they are resolved.
     */
    private fun define_chatHistoryRepositoryImpl(scope: Scope, parameters: ParametersHolder): ChatHistoryRepositoryImpl {
        val database = scope.get<ChatHistoryDatabase>()
        val fileManager = scope.get<FileManagerImpl>()
        val chatHistoryDao = scope.get<ChatHistoryDatabase>().chatHistoryDao()
        return ChatHistoryRepositoryImpl(database, chatHistoryDao, fileManager)
    }

    /**
     * Hands back whatever CropComponents.engine holds at call time instead of building a new
     * object, so state in that property is shared with every consumer.
     */
    private fun define_cropEngine(scope: Scope, parameters: ParametersHolder) = CropComponents.engine

    /**
     * Like the crop engine, this returns the current value of a CropComponents property rather
     * than a fresh instance.
     */
    private fun define_cropProcessor(scope: Scope, parameters: ParametersHolder) = CropComponents.processor

    private fun define_promptsManagerImpl(scope: Scope, parameters: ParametersHolder): PromptsManagerImpl {
        val context = scope.androidContext()
        return PromptsManagerImpl(context)
    }

    /**
     * Resolves eleven collaborators from the container and passes them positionally. The order of
     * resolution does not matter, but the argument order in the constructor call must match
     * SplashViewModel's parameter list. Any dependency missing from the container makes this
     * definition fail when the view model is requested.
     */
    private fun define_splashViewModel(scope: Scope, parameters: ParametersHolder): SplashViewModel {
        val splashConfigReader = scope.get<SplashConfigReader>()
        val oneTimeParameterRepository = scope.get<FirebaseConfigOneTimeParameterRepositoryImpl>()
        val userSettingsRepository = scope.get<UserSettingsDataStoreRepositoryImpl>()
        val checkAppVersionUseCase = scope.get<CheckAppVersionUseCase>()
        val splashSyncUseCase = scope.get<SplashSyncUseCase>()
        val checkOnboardingUseCase = scope.get<CheckOnboardingUseCase>()
        val splashInitUseCase = scope.get<SplashInitUseCase>()
        val billingRepository = scope.get<BillingRepositoryImpl>()
        val getPromptsUseCase = scope.get<GetPromptsUseCase>()
        val defaultInstanceHolder = scope.get<DefaultInstanceHolder>()
        val splashAnalytics = scope.get<SplashAnalytics>()
        return SplashViewModel(
            splashConfigReader,
            billingRepository,
            checkAppVersionUseCase,
            checkOnboardingUseCase,
            splashSyncUseCase,
            getPromptsUseCase,
            userSettingsRepository,
            oneTimeParameterRepository,
            splashInitUseCase,
            defaultInstanceHolder,
            splashAnalytics
        )
    }

    /**
     * Needs a PromptsSource binding in the container.
     */
    private fun define_getPromptsUseCase(scope: Scope, parameters: ParametersHolder): GetPromptsUseCase {
        val promptsSource = scope.get<PromptsSource>()
        return GetPromptsUseCase(promptsSource)
    }

    /**
     * Combines the chat history repository, analytics and the Android context; the repository
     * comes from index 2, so it also needs the database and file manager.
     */
    private fun define_splashSyncUseCase(scope: Scope, parameters: ParametersHolder): SplashSyncUseCase {
        val chatHistoryRepository = scope.get<ChatHistoryRepositoryImpl>()
        val analyticsManager = scope.get<AnalyticsManager>()
        val context = scope.androidContext()
        return SplashSyncUseCase(chatHistoryRepository, analyticsManager, context)
    }

    private fun define_splashAnalytics(scope: Scope, parameters: ParametersHolder): SplashAnalytics {
        val analyticsManager = scope.get<AnalyticsManager>()
        return SplashAnalytics(analyticsManager)
    }

    /**
     * Only the user settings repository is passed through.
     */
    private fun define_splashInitUseCase(scope: Scope, parameters: ParametersHolder): SplashInitUseCase {
        val userSettingsRepository = scope.get<UserSettingsDataStoreRepositoryImpl>()
        return SplashInitUseCase(userSettingsRepository)
    }

    /**
     * Reads configuration through the ConfigManager binding, the same type that index 17 wraps.
     */
    private fun define_splashConfigReader(scope: Scope, parameters: ParametersHolder): SplashConfigReader {
        val configManager = scope.get<ConfigManager>()
        return SplashConfigReader(configManager)
    }

    /**
     * Takes the app version provider and user settings repository, the same provider also used by
     * the header interceptor of index 26.
     */
    private fun define_checkAppVersionUseCase(scope: Scope, parameters: ParametersHolder): CheckAppVersionUseCase {
        val appVersionProvider = scope.get<AppVersionProvider>()
        val userSettingsRepository = scope.get<UserSettingsDataStoreRepositoryImpl>()
        return CheckAppVersionUseCase(appVersionProvider, userSettingsRepository)
    }

    /**
     * Resolves four repositories and analytics, then passes them in a different order from how
     * they were resolved: analytics, user settings, chats screen settings, interstitial ad
     * settings.
     */
    private fun define_checkOnboardingUseCase(scope: Scope, parameters: ParametersHolder): CheckOnboardingUseCase {
        val analyticsManager = scope.get<AnalyticsManager>()
        val interstitialAdSettingsRepository = scope.get<InterstitialAdSettingsDataStoreRepositoryImpl>()
        val chatsScreenSettingsRepository = scope.get<ChatsScreenSettingsDataStoreRepositoryImpl>()
        val userSettingsRepository = scope.get<UserSettingsDataStoreRepositoryImpl>()
        return CheckOnboardingUseCase(
            analyticsManager,
            userSettingsRepository,
            chatsScreenSettingsRepository,
            interstitialAdSettingsRepository
        )
    }

    /**
     * Returns the ChatAiServiceClient object itself, so every resolution yields the same instance.
     */
    private fun define_chatAiServieClient(scope: Scope, parameters: ParametersHolder) = ChatAiServiceClient

    /**
     * Builds a new view on each call, bound to the context registered with Koin.
     */
    private fun define_cropOverlay(scope: Scope, parameters: ParametersHolder): LottieAnimationView {
        val context = scope.androidContext()
        val view = LottieAnimationView(context)
        // generateViewId returns an id that will not clash with ids generated from resources, so
        // several overlays can coexist in one hierarchy.
        view.id = View.generateViewId()
        // FIT_XY stretches the animation to the view's bounds without keeping its aspect ratio.
        view.scaleType = ImageView.ScaleType.FIT_XY
        // -1 repeats the animation forever
        view.repeatCount = -1
        // Loads the animation from the raw resource with this id.
        view.setAnimation(2131951627)
        return view
    }

    /**
     * The Int must be supplied by the caller as a definition parameter when requesting the view
     * model; it becomes the first constructor argument.
     */
    private fun define_imageCropViewModel(scope: Scope, parameters: ParametersHolder): ImageCropViewModel {
        val intValue = parameters.get<Int>()
        val analyticsLogger = scope.get<AdaptyAnalyticsLogger>()
        val connectivityChecker = scope.get<ConnectivityChecker>()
        val imageCropRepository = scope.get<ImageCropRepository>()
        val suspendCallbackHolder = scope.get<SuspendCallbackHolderImpl>()
        val getCompressBitmapUseCase = scope.get<GetCompressBitmapUseCase>()
        val deleteFileUseCase = scope.get<DeleteFileUseCase>()
        val imageOcrByMathpixUseCase = scope.get<ImageOcrByMathpixUseCase>()
        // Arguments are positional, so their order here must follow ImageCropViewModel's
        // constructor, not the resolution order above.
        return ImageCropViewModel(
            intValue,
            analyticsLogger,
            suspendCallbackHolder,
            imageCropRepository,
            deleteFileUseCase,
            connectivityChecker,
            imageOcrByMathpixUseCase,
            getCompressBitmapUseCase
        )
    }

    private fun define_mainConfigManagerImpl(scope: Scope, parameters: ParametersHolder): MainConfigManagerImpl {
        val configManager = scope.get<ConfigManager>()
        return MainConfigManagerImpl(configManager)
    }

    /**
     * Shares the FileManagerImpl binding with the chat history repository and the bitmap
     * compression use case.
     */
    private fun define_deleteFileUseCase(scope: Scope, parameters: ParametersHolder): DeleteFileUseCase {
        val fileManager = scope.get<FileManagerImpl>()
        return DeleteFileUseCase(fileManager)
    }

    /**
     * Creates a new SplashTimer on each call without consulting the container.
     */
    private fun define_splashTimer(scope: Scope, parameters: ParametersHolder): SplashTimer = SplashTimer()

    private fun define_getCompressBitmapUseCase(scope: Scope, parameters: ParametersHolder): GetCompressBitmapUseCase {
        val fileManager = scope.get<FileManagerImpl>()
        val imageCompressor = scope.get<ImageCompressor>()
        // The compressor is passed before the file manager, the reverse of resolution order.
        return GetCompressBitmapUseCase(imageCompressor, fileManager)
    }

    private fun define_adaptyAnalyticsLogger(scope: Scope, parameters: ParametersHolder): AdaptyAnalyticsLogger {
        val analyticsManager = scope.get<AnalyticsManager>()
        return AdaptyAnalyticsLogger(analyticsManager)
    }

    private fun define_imageOcrByMathpixUseCase(scope: Scope, parameters: ParametersHolder): ImageOcrByMathpixUseCase {
        val mathpixClient = scope.get<MathpixClientImpl>()
        return ImageOcrByMathpixUseCase(mathpixClient)
    }

    /**
     * The converter factory comes from the container, unlike index 24. The factory bound to
     * ApiServiceFactory must be an ApiServiceFactoryImpl, or the cast throws ClassCastException;
     * the result type is Any?.
     */
    private fun define_mathpixApiService(scope: Scope, parameters: ParametersHolder): Any? {
        val apiServiceFactory = scope.get<ApiServiceFactory>()
        val converterFactory = scope.get<GsonConverterFactory>()
        val httpClient = scope.get<OkHttpClient>()
        return (apiServiceFactory as ApiServiceFactoryImpl).create(converterFactory, httpClient)
    }

    /**
     * Same construction as index 23, differing only in where the converter factory comes from, so
     * both services share the same OkHttpClient binding.
     */
    private fun define_openRouterApiService(scope: Scope, parameters: ParametersHolder): Any? {
        val apiServiceFactory = scope.get<ApiServiceFactory>()
        // The converter factory is passed in as a definition parameter here
        val converterFactory = parameters.get<GsonConverterFactory>()
        val httpClient = scope.get<OkHttpClient>()
        return (apiServiceFactory as ApiServiceFactoryImpl).create(converterFactory, httpClient)
    }

    /**
     * Application interceptors run in the order they are added, so the header interceptor sees
     * each request first, followed by the factory's primary and secondary interceptors.
     */
    private fun define_httpClient(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val interceptors = listOf(scope.get<HeaderInterceptor>())
        val httpClientFactory = scope.get<HttpClientFactory>()
        val builder = OkHttpClient.Builder()
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        builder.addInterceptor(httpClientFactory.primaryInterceptor)
        builder.addInterceptor(httpClientFactory.secondaryInterceptor)
        // A network interceptor runs for each request actually sent over the network, including
        // redirects and retries, after the application interceptors.
        builder.addNetworkInterceptor(httpClientFactory.networkInterceptor)
        val unit = TimeUnit.SECONDS
        // Read, connect and write timeouts are all set to 50 seconds.
        builder.readTimeout(50L, unit)
        builder.connectTimeout(50L, unit)
        builder.writeTimeout(50L, unit)
        return builder.build()
    }

    /**
     * Combines the device id and app version providers; the resulting interceptor is the first one
     * added by index 25.
     */
    private fun define_headerInterceptor(scope: Scope, parameters: ParametersHolder): HeaderInterceptor {
        val deviceIdProvider = scope.get<DeviceIdProvider>()
        val appVersionProvider = scope.get<AppVersionProvider>()
        return HeaderInterceptor(deviceIdProvider, appVersionProvider)
    }

    /**
     * Builds the holder from the Koin-registered Android context; the image crop view model
     * receives it.
     */
    private fun define_suspendCallbackHolderImpl(scope: Scope, parameters: ParametersHolder): SuspendCallbackHolderImpl {
        val context = scope.androidContext()
        return SuspendCallbackHolderImpl(context)
    }

    // Fold step over context elements that keeps the accumulated value unchanged
    @Suppress("UNUSED_PARAMETER")
    private fun keepFoldAccumulator(accumulator: Boolean, element: CoroutineContext.Element): Boolean = accumulator
}
