/*
 * Holds the construction logic for a set of dependency definitions, and the index fixed at
 * construction picks which branch runs on every call. Each branch resolves its collaborators from
 * the scope passed to invoke at that moment. It then returns either a newly built object or a
 * shared instance, so the dispatcher itself keeps no state beyond the index. Only branch 26 reads
 * the call's parameters; every other branch ignores them. The declared return type is Any, so the
 * caller has to treat the result as whatever type is registered for that index.
 */
package app.di.module

import app.device.info.ActivityHolder
import app.device.info.AppConfigSource
import app.device.info.AppUtils
import app.device.info.AppVersionProvider
import app.device.info.ApplicationHolder
import app.device.info.ContextHolder
import app.device.info.DefaultInstanceHolder
import app.device.info.DefaultInstanceHolderG
import app.device.info.DeviceIdProvider
import app.device.info.ResourceHelper
import app.device.info.UriFileResolver
import time.TrueTimeManager
import scan.ScanHistoryStore
import storage.FileStorageManager
import recognition.ImageRecognitionService
import analytics.AnalyticsTracker2
import chatconfig.ChatConfigRepository
import context.androidApplication
import context.androidContext
import chatsettings.ChatSettingsProvider
import prompts.PromptsManager
import banner.BannerRepository
import app.haptics.VibrationHelper
import ads.AdsManager
import consent.ConsentInfo
import consent.ConsentInfoImpl
import parameter.ParametersHolder
import parameter.parametersOf
import preferences.LocalPreferences
import qualifier.named
import reflection.getFullName
import scanchat.ScanChatService
import scope.KoinScope
import remoteconfig.RemoteConfigRepository
import settings.SettingsRepository
import settings.ThemeRepository

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.instacart.truetime.time.TrueTimeImpl

import homework.helper.math.solver.answers.essay.writer.ai.core.network.converters.EnumToLowerCaseJsonConverter
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatMessageUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatPromptUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatReplyUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatSessionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.LanguageSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.NotificationSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.SettingsPreferenceUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.ThemeSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.impl.OpenAiClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

import org.koin.core.error.DefinitionParameterException

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Koin definition bodies, selected by index
class DefinitionDispatcher(val index: Int) : Function2<KoinScope, ParametersHolder, Any> {
    /**
     * The with block makes get, androidContext and androidApplication resolve against this scope.
     * Nothing here catches exceptions, so a failed lookup in any branch propagates out of invoke
     * and no object is returned.
     */
    override fun invoke(p1: KoinScope, p2: ParametersHolder): Any {
        with(p1) {
            // Indices 0 to 28 have explicit branches, and else takes every other value. For
            // example, 29, 100 and -1 all build a ChatMessageUseCase, so an index outside the
            // intended range does not fail but returns that type.
            return when (index) {
                0 -> {
                    val qualifier = named("ProxyServerCustomGson")
                    // Strictness is lenient. The enum converter is registered on Enum as a type
                    // hierarchy adapter, so it applies to every enum class. The naming policy maps
                    // a field such as chatId to the JSON key chat_id. A new Gson and converter
                    // factory are built on each call.
                    val gson = GsonBuilder()
                        .setStrictness(Strictness.LENIENT)
                        .registerTypeHierarchyAdapter(Enum::class.java, EnumToLowerCaseJsonConverter())
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                    // The Retrofit binding is looked up by this exact qualifier string and
                    // receives the converter factory as a definition parameter. That binding
                    // therefore has to accept a GsonConverterFactory parameter, and a different
                    // string would resolve a different binding or none.
                    val retrofit = get<Retrofit>(qualifier) { parametersOf(GsonConverterFactory.create(gson)) }
                    // Retrofit.create only accepts an interface, so FileStorageManager must stay
                    // an interface for this branch to build its proxy.
                    retrofit.create(FileStorageManager::class.java)
                }
                1 -> OpenAiClientImpl(get<FileStorageManager>(), get<DefaultInstanceHolder>())
                2 -> {
                    val bannerRepository = get<BannerRepository>()
                    val scanHistoryStore = get<ScanHistoryStore>()
                    val resourceHelper = get<ResourceHelper>()
                    val themeSettingsUseCase = get<ThemeSettingsUseCase>()
                    val settingsPreferenceUseCase = get<SettingsPreferenceUseCase>()
                    val languageSettingsUseCase = get<LanguageSettingsUseCase>()
                    val notificationSettingsUseCase = get<NotificationSettingsUseCase>()
                    val remoteConfigRepository = get<RemoteConfigRepository>()
                    val billingRepository = get<BillingRepositoryImpl>()
                    val defaultInstanceHolderG = get<DefaultInstanceHolderG>()
                    val vibrationHelper = get<VibrationHelper>()
                    val appVersionProvider = get<AppVersionProvider>()
                    // Constructor arguments are positional and listed in a different order from
                    // the lookups above. Any change to the SettingsViewModel signature must keep
                    // this argument list in the same order as the parameters.
                    SettingsViewModel(
                        bannerRepository,
                        resourceHelper,
                        scanHistoryStore,
                        vibrationHelper,
                        themeSettingsUseCase,
                        settingsPreferenceUseCase,
                        languageSettingsUseCase,
                        notificationSettingsUseCase,
                        remoteConfigRepository,
                        appVersionProvider,
                        defaultInstanceHolderG,
                        billingRepository
                    )
                }
                // Each of these branches builds a new object on each call from collaborators
                // fetched out of the scope.
                3 -> ScanHistoryStore(get<LocalPreferences>())
                4 -> ImageRecognitionService()
                5 -> SettingsPreferenceUseCase(get<SettingsRepository>())
                6 -> ThemeSettingsUseCase(get<ThemeRepository>(), get<ResourceHelper>())
                7 -> LanguageSettingsUseCase(get<ConsentInfo>())
                8 -> NotificationSettingsUseCase(get<ConfigManager>())
                // The Context here comes from a typed get lookup, whereas branches 12, 13 and 21
                // through 23 use androidContext or androidApplication instead.
                9 -> ConsentInfoImpl(get<Context>())
                10 -> ConfigManager(get<LocalPreferences>())
                11 -> {
                    androidContext()
                    AppUtils()
                }
                // The context obtained from the scope is passed straight into the holder; nothing
                // is cached by the dispatcher.
                12 -> ContextHolder(androidContext())
                13 -> DeviceIdProvider(androidContext())
                // No constructor is called here, so this branch returns the same instance on every
                // call.
                14 -> DefaultInstanceHolderG
                15 -> UriFileResolver(androidApplication())
                16 -> AppVersionProvider(androidApplication())
                17 -> {
                    androidApplication()
                    AppConfigSource()
                }
                // A fresh TrueTimeImpl is created per call. Branch 19 does not reuse this object
                // directly; it asks the scope for one, so which instance it receives depends on
                // how that type is bound.
                18 -> TrueTimeImpl()
                19 -> TrueTimeManager(get<TrueTimeImpl>())
                20 -> ActivityHolder()
                // The file manager takes the application plus a UriFileResolver resolved from the
                // scope.
                21 -> FileManagerImpl(androidApplication(), get<UriFileResolver>())
                22 -> ApplicationHolder(androidApplication())
                23 -> ResourceHelper(androidApplication())
                // As with branch 14, the same instance comes back on every call rather than a new
                // one.
                24 -> DefaultInstanceHolder
                // The prompt use case depends only on the chat configuration repository.
                25 -> ChatPromptUseCase(get<ChatConfigRepository>())
                26 -> {
                    // The input is looked up by its class among the call's parameters. If none is
                    // supplied, a DefinitionParameterException naming the full type is thrown.
                    // This check runs before any other lookup, so a missing input fails before
                    // other dependencies are resolved.
                    val input = p2.getOrNull<TaskInput.OpenAIInput>(TaskInput.OpenAIInput::class)
                        ?: throw DefinitionParameterException(
                            "No value found for type '" + TaskInput.OpenAIInput::class.getFullName() + "'"
                        )
                    val vibrationHelper = get<VibrationHelper>()
                    val analyticsTracker = get<AnalyticsTracker2>()
                    val inAppReviewManager = get<InAppReviewManagerImpl>()
                    val chatSettingsProvider = get<ChatSettingsProvider>()
                    val chatRepository = get<ChatRepositoryImpl>()
                    val chatHistoryUseCase = get<ChatHistoryUseCase>()
                    val chatMessageUseCase = get<ChatMessageUseCase>()
                    val adsDataSource = get<AdsDataSource>()
                    val resourceHelper = get<ResourceHelper>()
                    val chatPromptUseCase = get<ChatPromptUseCase>()
                    val scanChatService = get<ScanChatService>()
                    val subscriptionLimitRepository = get<SubscriptionLimitRepositoryImpl>()
                    val billingRepository = get<BillingRepositoryImpl>()
                    val defaultInstanceHolder = get<DefaultInstanceHolder>()
                    val chatSessionUseCase = get<ChatSessionUseCase>()
                    val chatReplyUseCase = get<ChatReplyUseCase>()
                    val chatHistoryInteractor = get<ChatHistoryInteractorImpl>()
                    // The input goes first, and the remaining arguments follow the constructor's
                    // parameter order, not the lookup order above. Reordering either list must
                    // keep the constructor call in step with the GptScanChatViewModel signature.
                    GptScanChatViewModel(
                        input,
                        analyticsTracker,
                        vibrationHelper,
                        scanChatService,
                        inAppReviewManager,
                        chatSessionUseCase,
                        chatHistoryInteractor,
                        chatReplyUseCase,
                        chatRepository,
                        chatHistoryUseCase,
                        chatMessageUseCase,
                        chatPromptUseCase,
                        chatSettingsProvider,
                        defaultInstanceHolder,
                        resourceHelper,
                        adsDataSource,
                        billingRepository,
                        subscriptionLimitRepository
                    )
                }
                // The interactor combines the prompts manager with the chat history repository.
                27 -> ChatHistoryInteractorImpl(get<PromptsManager>(), get<ChatHistoryRepositoryImpl>())
                28 -> {
                    val adsManager = get<AdsManager>()
                    val adSettingsRepository = get<InterstitialAdSettingsDataStoreRepositoryImpl>()
                    val activityHolder = get<ActivityHolder>()
                    val defaultInstanceHolder = get<DefaultInstanceHolder>()
                    // Here defaultInstanceHolder is passed before activityHolder, the reverse of
                    // the order they were fetched in, so the positions must follow the
                    // ChatHistoryUseCase constructor.
                    ChatHistoryUseCase(adsManager, adSettingsRepository, defaultInstanceHolder, activityHolder)
                }
                else -> ChatMessageUseCase(
                    get<DefaultInstanceHolder>(),
                    get<ConfigManager>(),
                    get<BillingRepositoryImpl>(),
                    get<AdsManager>(),
                    get<InterstitialAdSettingsDataStoreRepositoryImpl>()
                )
            }
        }
    }
}
