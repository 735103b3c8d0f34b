/*
 * Implements one Function1 whose constructor index picks one of many unrelated bodies. Some bodies
 * fill a Koin module: each casts the argument to ModuleScope, builds BeanDefinitions on the root
 * scope qualifier, wraps them in single or factory instance factories, registers them, and returns
 * Unit. Other bodies act as state updaters: they cast the argument to a camera, banner, paywall or
 * HTML web-view UI state and return a copy with a few fields changed. The index is the only state
 * and is fixed at construction, so one instance always runs the same body. The creators stored in
 * the definitions are only constructed here, never called.
 */
package app.di

import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsLogger
import app.banner.UiState as BannerUiState
import app.camera.ui.UiState as CameraUiState
import app.chat.gpt.PaywallState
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
import app.di.chat.ChatDefinitionFactory
import app.di.module.DefinitionDispatcher as ModuleDefinitionDispatcher
import app.di2.DefinitionDispatcher
import app.htmlwebview.ui.UiState as HtmlWebViewUiState
import app.settings2.UserSettingsHolder
import app.settings2.WebViewCookieStore as SettingsWebViewCookieStore
import banneranalytics.BannerAnalytics
import bannerconfig.BannerConfigProvider
import bannerdata.BannerDataSource
import bannerdata.BannerEventHandler
import bannerdismissal.BannerDismissalTracker
import chatconfig.ChatConfigRepository
import consent.ConsentInfo
import cookies.WebViewCookieStore
import definition.BeanDefinition
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatMessageUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatPromptUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatReplyUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ChatSessionUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl.WebViewUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.LanguageSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.NotificationSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.SettingsPreferenceUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl.ThemeSettingsUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.BannerProviderImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.client.OpenAiApiClient
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import instance.FactoryInstanceFactory
import instance.SingleInstanceFactory
import interactor.ChatSettingsProvider
import interactor.GptChatHistoryInteractor
import interactor.GptTextInteractor
import jsbridge.WebViewJsBridge
import message.ChatMessageFormatter
import message.ChatMessageMapper
import module.ModuleScope
import pageloader.WebPageLoader
import prompt.PromptProcessor
import prompts.PromptsManager
import app.tls.KoinQualifierFactory
import recognition.ImageRecognitionService
import remoteconfig.RemoteConfigSettingsBuilder
import scanhistory.ScanHistoryStore
import scope.Qualifiers
import timesync.TrueTimeManager
import tracking.AnalyticsTracker
import tracking.AnalyticsTracker2
import tracking.ChatEventHandler
import webmodel.WebViewModel

// Koin module bodies and UI state updates, selected by index.
class KoinModuleDispatcher(private val idx: Int) : Function1<Any?, Any?> {
    /**
     * The branch is chosen only by idx; p1 is cast to the type that branch expects, so passing the
     * wrong kind of argument for an index throws ClassCastException from the cast. Module branches
     * return Unit and state branches return a new state object, so a caller must know which family
     * its index belongs to. Any index not listed, such as 29 or -1, falls to the final HTML
     * web-view branch.
     */
    override fun invoke(p1: Any?): Any? = when (idx) {
        0 -> {
            // The parameter type has no values, so this branch always fails.
            if (p1 == null) throw NullPointerException() else throw ClassCastException()
        }

        // Registers two singletons, FileStorageManager and OpenAiApiClient, each backed by a
        // ModuleDefinitionDispatcher creator.
        1 -> {
            // Every module branch starts with this cast; a non-ModuleScope argument fails here,
            // before anything is registered.
            val module = p1 as ModuleScope
            // Every definition in this file uses this root scope qualifier as its first argument,
            // so none of them is tied to a narrower scope.
            val rootQualifier = Qualifiers.rootScopeQualifier
            // Every definition of this kind in the file is wrapped in SingleInstanceFactory, and
            // every Factory-kind definition in FactoryInstanceFactory. Keep the kind and the
            // wrapper class matched when adding bindings.
            val singletonKind = org.koin.core.definition.Kind.Singleton
            // Only the index is fixed here; the dispatcher is stored in the definition and not
            // invoked. Changing the index changes which creator backs FileStorageManager.
            val storageCreator = ModuleDefinitionDispatcher(0)
            // The third argument is the qualifier, null for an unnamed binding, and the last
            // argument is always an empty list in this file.
            val storageDefinition = BeanDefinition(rootQualifier, FileStorageManager::class, null, storageCreator, singletonKind, emptyList())
            val storageFactory = SingleInstanceFactory(storageDefinition)
            // Registration comes first for every factory; eager registration, when it happens, is
            // always an extra call on a factory that was already registered.
            module.register(storageFactory)
            // Read once and reused for both singletons in this branch, so both follow the module's
            // flag as it stands at this moment.
            val createdAtStart = module.createdAtStart
            // Eager registration of a singleton here depends on the module's createdAtStart flag;
            // when it is false, only the plain registration above remains.
            if (createdAtStart) {
                module.registerEager(storageFactory)
            }
            // This is index 1 of the same creator class; within this file each
            // ModuleDefinitionDispatcher index from 0 to 29 appears exactly once.
            val clientCreator = ModuleDefinitionDispatcher(1)
            val clientDefinition = BeanDefinition(rootQualifier, OpenAiApiClient::class, null, clientCreator, singletonKind, emptyList())
            val clientFactory = SingleInstanceFactory(clientDefinition)
            module.register(clientFactory)
            // Uses the same cached flag as the storage singleton, so the two singletons are either
            // both eager or both not.
            if (createdAtStart) {
                module.registerEager(clientFactory)
            }
            // The module-building branches return Unit, so the caller gets nothing useful back
            // from them.
            Unit
        }

        // Turns the gallery off and the camera buttons on, leaving the flash flag and every other
        // field as they were. For example, a state with flash on, gallery on and buttons off
        // becomes flash on, gallery off, buttons on.
        2 -> {
            (p1 as CameraUiState).copy(isGalleryEnabled = false, isCameraButtonsEnabled = true)
        }

        // Sets all three camera flags. For example, flash on, gallery on and buttons off becomes
        // flash off, gallery off, buttons on. Indices 6, 9 and 12 produce exactly the same result.
        3 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = false, isGalleryEnabled = false, isCameraButtonsEnabled = true)
        }

        // Changes only the buttons flag, so flash and gallery keep whatever the incoming state
        // had.
        4 -> {
            (p1 as CameraUiState).copy(isCameraButtonsEnabled = false)
        }

        // The inverse of index 4 on the same single field; applying 4 and then 5 returns the
        // buttons flag to true and leaves everything else unchanged.
        5 -> {
            (p1 as CameraUiState).copy(isCameraButtonsEnabled = true)
        }

        // Same field values as indices 3, 9 and 12.
        6 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = false, isGalleryEnabled = false, isCameraButtonsEnabled = true)
        }

        // Turns flash and gallery off but leaves the buttons flag unchanged. A state with buttons
        // disabled stays disabled. Index 10 gives the same result.
        7 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = false, isGalleryEnabled = false)
        }

        // Turns flash and gallery on and leaves the buttons flag as it was. Indices 11 and 13 set
        // the same two fields but also disable the buttons.
        8 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = true, isGalleryEnabled = true)
        }

        // Same field values as indices 3, 6 and 12.
        9 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = false, isGalleryEnabled = false, isCameraButtonsEnabled = true)
        }

        // Same field values as index 7; the buttons flag passes through unchanged.
        10 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = false, isGalleryEnabled = false)
        }

        // Sets flash and gallery on and disables the buttons. For example, flash off, gallery off
        // and buttons on becomes flash on, gallery on, buttons off. Index 13 produces the same
        // result.
        11 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = true, isGalleryEnabled = true, isCameraButtonsEnabled = false)
        }

        // Same field values as indices 3, 6 and 9.
        12 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = false, isGalleryEnabled = false, isCameraButtonsEnabled = true)
        }

        // Same field values as index 11.
        13 -> {
            (p1 as CameraUiState).copy(isFlashEnabled = true, isGalleryEnabled = true, isCameraButtonsEnabled = false)
        }

        // Registers the settings view model and related settings and scan bindings as factory
        // definitions only. This branch never reads createdAtStart and never registers anything
        // eagerly.
        14 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            // No factory-kind definition in this file is ever passed to registerEager; only
            // singleton factories are.
            val factoryKind = org.koin.core.definition.Kind.Factory
            // This branch uses creator indices 2 to 8 in the same order as its registrations, so
            // each index lines up with the class named in the definition beside it.
            val settingsViewModelCreator = ModuleDefinitionDispatcher(2)
            val settingsViewModelDefinition = BeanDefinition(rootQualifier, SettingsViewModel::class, null, settingsViewModelCreator, factoryKind, emptyList())
            val settingsViewModelFactory = FactoryInstanceFactory(settingsViewModelDefinition)
            module.register(settingsViewModelFactory)
            // ScanHistoryStore, like every binding in this branch, is a factory definition.
            val scanHistoryCreator = ModuleDefinitionDispatcher(3)
            val scanHistoryDefinition = BeanDefinition(rootQualifier, ScanHistoryStore::class, null, scanHistoryCreator, factoryKind, emptyList())
            val scanHistoryFactory = FactoryInstanceFactory(scanHistoryDefinition)
            module.register(scanHistoryFactory)
            // ImageRecognitionService is bound through creator index 4; swapping indices between
            // neighbouring definitions would swap their creators.
            val recognitionCreator = ModuleDefinitionDispatcher(4)
            val recognitionDefinition = BeanDefinition(rootQualifier, ImageRecognitionService::class, null, recognitionCreator, factoryKind, emptyList())
            val recognitionFactory = FactoryInstanceFactory(recognitionDefinition)
            module.register(recognitionFactory)
            // The four settings use cases that follow are all factory definitions with null
            // qualifiers, each with its own creator index from 5 to 8.
            val preferenceCreator = ModuleDefinitionDispatcher(5)
            val preferenceDefinition = BeanDefinition(rootQualifier, SettingsPreferenceUseCase::class, null, preferenceCreator, factoryKind, emptyList())
            val preferenceFactory = FactoryInstanceFactory(preferenceDefinition)
            module.register(preferenceFactory)
            val themeCreator = ModuleDefinitionDispatcher(6)
            val themeDefinition = BeanDefinition(rootQualifier, ThemeSettingsUseCase::class, null, themeCreator, factoryKind, emptyList())
            val themeFactory = FactoryInstanceFactory(themeDefinition)
            module.register(themeFactory)
            val languageCreator = ModuleDefinitionDispatcher(7)
            val languageDefinition = BeanDefinition(rootQualifier, LanguageSettingsUseCase::class, null, languageCreator, factoryKind, emptyList())
            val languageFactory = FactoryInstanceFactory(languageDefinition)
            module.register(languageFactory)
            val notificationCreator = ModuleDefinitionDispatcher(8)
            val notificationDefinition = BeanDefinition(rootQualifier, NotificationSettingsUseCase::class, null, notificationCreator, factoryKind, emptyList())
            val notificationFactory = FactoryInstanceFactory(notificationDefinition)
            module.register(notificationFactory)
            Unit
        }

        // Registers a single ConsentInfo singleton through creator index 9.
        15 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val consentCreator = ModuleDefinitionDispatcher(9)
            val consentDefinition = BeanDefinition(rootQualifier, ConsentInfo::class, null, consentCreator, singletonKind, emptyList())
            val consentFactory = SingleInstanceFactory(consentDefinition)
            module.register(consentFactory)
            // This branch reads createdAtStart directly rather than caching it, since only one
            // definition depends on it.
            if (module.createdAtStart) {
                module.registerEager(consentFactory)
            }
            Unit
        }

        // Only checks that the argument is a RemoteConfigSettingsBuilder; a wrong type throws from
        // the cast, and the builder itself is left untouched.
        16 -> {
            p1 as RemoteConfigSettingsBuilder
            // Returns Unit like the module branches, so callers get no value back.
            Unit
        }

        // Registers ConfigManager as a singleton through creator index 10, made eager only when
        // the module's flag is set.
        17 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val configCreator = ModuleDefinitionDispatcher(10)
            val configDefinition = BeanDefinition(rootQualifier, ConfigManager::class, null, configCreator, singletonKind, emptyList())
            val configFactory = SingleInstanceFactory(configDefinition)
            module.register(configFactory)
            if (module.createdAtStart) {
                module.registerEager(configFactory)
            }
            Unit
        }

        // Registers eleven factory bindings for device, file and app helpers, then three
        // singletons: the a_2 type, TrueTimeManager and ActivityHolder.
        18 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val factoryKind = org.koin.core.definition.Kind.Factory
            // Creator indices in this branch do not follow registration order: 16, 21, 22, 23, 24,
            // then 11 to 15, then 17, then 18 to 20. Check the index beside each class rather than
            // assuming a sequence.
            val versionProviderCreator = ModuleDefinitionDispatcher(16)
            val versionProviderDefinition = BeanDefinition(rootQualifier, AppVersionProvider::class, null, versionProviderCreator, factoryKind, emptyList())
            val versionProviderFactory = FactoryInstanceFactory(versionProviderDefinition)
            module.register(versionProviderFactory)
            // FileManagerImpl is bound by its concrete class here, as a factory with creator index
            // 21.
            val fileManagerCreator = ModuleDefinitionDispatcher(21)
            val fileManagerDefinition = BeanDefinition(rootQualifier, FileManagerImpl::class, null, fileManagerCreator, factoryKind, emptyList())
            val fileManagerFactory = FactoryInstanceFactory(fileManagerDefinition)
            module.register(fileManagerFactory)
            val applicationHolderCreator = ModuleDefinitionDispatcher(22)
            val applicationHolderDefinition = BeanDefinition(rootQualifier, ApplicationHolder::class, null, applicationHolderCreator, factoryKind, emptyList())
            val applicationHolderFactory = FactoryInstanceFactory(applicationHolderDefinition)
            module.register(applicationHolderFactory)
            val resourceHelperCreator = ModuleDefinitionDispatcher(23)
            val resourceHelperDefinition = BeanDefinition(rootQualifier, ResourceHelper::class, null, resourceHelperCreator, factoryKind, emptyList())
            val resourceHelperFactory = FactoryInstanceFactory(resourceHelperDefinition)
            module.register(resourceHelperFactory)
            val defaultHolderCreator = ModuleDefinitionDispatcher(24)
            val defaultHolderDefinition = BeanDefinition(rootQualifier, DefaultInstanceHolder::class, null, defaultHolderCreator, factoryKind, emptyList())
            val defaultHolderFactory = FactoryInstanceFactory(defaultHolderDefinition)
            module.register(defaultHolderFactory)
            val appUtilsCreator = ModuleDefinitionDispatcher(11)
            val appUtilsDefinition = BeanDefinition(rootQualifier, AppUtils::class, null, appUtilsCreator, factoryKind, emptyList())
            val appUtilsFactory = FactoryInstanceFactory(appUtilsDefinition)
            module.register(appUtilsFactory)
            val contextHolderCreator = ModuleDefinitionDispatcher(12)
            val contextHolderDefinition = BeanDefinition(rootQualifier, ContextHolder::class, null, contextHolderCreator, factoryKind, emptyList())
            val contextHolderFactory = FactoryInstanceFactory(contextHolderDefinition)
            module.register(contextHolderFactory)
            val deviceIdCreator = ModuleDefinitionDispatcher(13)
            val deviceIdDefinition = BeanDefinition(rootQualifier, DeviceIdProvider::class, null, deviceIdCreator, factoryKind, emptyList())
            val deviceIdFactory = FactoryInstanceFactory(deviceIdDefinition)
            module.register(deviceIdFactory)
            // DefaultInstanceHolderG is a separate binding from DefaultInstanceHolder above, with
            // its own creator index, 14.
            val defaultHolderGCreator = ModuleDefinitionDispatcher(14)
            val defaultHolderGDefinition = BeanDefinition(rootQualifier, DefaultInstanceHolderG::class, null, defaultHolderGCreator, factoryKind, emptyList())
            val defaultHolderGFactory = FactoryInstanceFactory(defaultHolderGDefinition)
            module.register(defaultHolderGFactory)
            val uriResolverCreator = ModuleDefinitionDispatcher(15)
            val uriResolverDefinition = BeanDefinition(rootQualifier, UriFileResolver::class, null, uriResolverCreator, factoryKind, emptyList())
            val uriResolverFactory = FactoryInstanceFactory(uriResolverDefinition)
            module.register(uriResolverFactory)
            // AppConfigSource is the last factory binding; everything after this line in the
            // branch is a singleton.
            val configSourceCreator = ModuleDefinitionDispatcher(17)
            val configSourceDefinition = BeanDefinition(rootQualifier, AppConfigSource::class, null, configSourceCreator, factoryKind, emptyList())
            val configSourceFactory = FactoryInstanceFactory(configSourceDefinition)
            module.register(configSourceFactory)
            // Declared partway through the branch because only the last three definitions are
            // singletons.
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val trueTimeCreator = ModuleDefinitionDispatcher(18)
            // The a_2 type is referenced by its full name and bound as a singleton with creator
            // index 18.
            val trueTimeDefinition = BeanDefinition(rootQualifier, com.instacart.truetime.time.a_2::class, null, trueTimeCreator, singletonKind, emptyList())
            val trueTimeFactory = SingleInstanceFactory(trueTimeDefinition)
            module.register(trueTimeFactory)
            // Read after all factory registrations and reused for the a_2 type and ActivityHolder.
            val createdAtStart = module.createdAtStart
            if (createdAtStart) {
                module.registerEager(trueTimeFactory)
            }
            val trueTimeManagerCreator = ModuleDefinitionDispatcher(19)
            val trueTimeManagerDefinition = BeanDefinition(rootQualifier, TrueTimeManager::class, null, trueTimeManagerCreator, singletonKind, emptyList())
            val trueTimeManagerFactory = SingleInstanceFactory(trueTimeManagerDefinition)
            module.register(trueTimeManagerFactory)
            // Unlike its neighbours, TrueTimeManager is registered eagerly whatever the module's
            // createdAtStart flag is.
            module.registerEager(trueTimeManagerFactory)
            val activityHolderCreator = ModuleDefinitionDispatcher(20)
            val activityHolderDefinition = BeanDefinition(rootQualifier, ActivityHolder::class, null, activityHolderCreator, singletonKind, emptyList())
            val activityHolderFactory = SingleInstanceFactory(activityHolderDefinition)
            module.register(activityHolderFactory)
            // Reuses the flag cached above, so ActivityHolder is eager exactly when the a_2
            // singleton is.
            if (createdAtStart) {
                module.registerEager(activityHolderFactory)
            }
            Unit
        }

        // Registers the chat bindings, all as factories. Creators come from two classes:
        // ChatDefinitionFactory and ModuleDefinitionDispatcher. Their indices are independent of
        // each other, so the same number in the two classes refers to different creators.
        19 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val factoryKind = org.koin.core.definition.Kind.Factory
            // GptChatViewModel uses ChatDefinitionFactory index 5; indices 0 to 4 of that class
            // appear further down, for the session use case, repository, tracker and config
            // repositories.
            val chatViewModelCreator = ChatDefinitionFactory(5)
            val chatViewModelDefinition = BeanDefinition(rootQualifier, GptChatViewModel::class, null, chatViewModelCreator, factoryKind, emptyList())
            val chatViewModelFactory = FactoryInstanceFactory(chatViewModelDefinition)
            module.register(chatViewModelFactory)
            // The scan chat view model and the next three bindings switch to
            // ModuleDefinitionDispatcher, indices 26 to 29.
            val scanViewModelCreator = ModuleDefinitionDispatcher(26)
            val scanViewModelDefinition = BeanDefinition(rootQualifier, GptScanChatViewModel::class, null, scanViewModelCreator, factoryKind, emptyList())
            val scanViewModelFactory = FactoryInstanceFactory(scanViewModelDefinition)
            module.register(scanViewModelFactory)
            val historyInteractorCreator = ModuleDefinitionDispatcher(27)
            val historyInteractorDefinition = BeanDefinition(rootQualifier, ChatHistoryInteractorImpl::class, null, historyInteractorCreator, factoryKind, emptyList())
            val historyInteractorFactory = FactoryInstanceFactory(historyInteractorDefinition)
            module.register(historyInteractorFactory)
            val historyUseCaseCreator = ModuleDefinitionDispatcher(28)
            val historyUseCaseDefinition = BeanDefinition(rootQualifier, ChatHistoryUseCase::class, null, historyUseCaseCreator, factoryKind, emptyList())
            val historyUseCaseFactory = FactoryInstanceFactory(historyUseCaseDefinition)
            module.register(historyUseCaseFactory)
            val messageUseCaseCreator = ModuleDefinitionDispatcher(29)
            val messageUseCaseDefinition = BeanDefinition(rootQualifier, ChatMessageUseCase::class, null, messageUseCaseCreator, factoryKind, emptyList())
            val messageUseCaseFactory = FactoryInstanceFactory(messageUseCaseDefinition)
            module.register(messageUseCaseFactory)
            // From here on, bindings go back to ChatDefinitionFactory, using indices 0 to 13 in
            // this branch apart from 5, which was used above.
            val sessionUseCaseCreator = ChatDefinitionFactory(0)
            val sessionUseCaseDefinition = BeanDefinition(rootQualifier, ChatSessionUseCase::class, null, sessionUseCaseCreator, factoryKind, emptyList())
            val sessionUseCaseFactory = FactoryInstanceFactory(sessionUseCaseDefinition)
            module.register(sessionUseCaseFactory)
            val repositoryCreator = ChatDefinitionFactory(1)
            val repositoryDefinition = BeanDefinition(rootQualifier, ChatRepositoryImpl::class, null, repositoryCreator, factoryKind, emptyList())
            val repositoryFactory = FactoryInstanceFactory(repositoryDefinition)
            module.register(repositoryFactory)
            // AnalyticsTracker here and AnalyticsTracker2 below are separate classes with separate
            // creators, indices 2 and 6.
            val trackerCreator = ChatDefinitionFactory(2)
            val trackerDefinition = BeanDefinition(rootQualifier, AnalyticsTracker::class, null, trackerCreator, factoryKind, emptyList())
            val trackerFactory = FactoryInstanceFactory(trackerDefinition)
            module.register(trackerFactory)
            val configRepositoryCreator = ChatDefinitionFactory(3)
            val configRepositoryDefinition = BeanDefinition(rootQualifier, ChatConfigRepository::class, null, configRepositoryCreator, factoryKind, emptyList())
            val configRepositoryFactory = FactoryInstanceFactory(configRepositoryDefinition)
            module.register(configRepositoryFactory)
            val secondConfigRepositoryCreator = ChatDefinitionFactory(4)
            val secondConfigRepositoryDefinition = BeanDefinition(rootQualifier, ChatConfigRepository::class, null, secondConfigRepositoryCreator, factoryKind, emptyList())
            val secondConfigRepositoryFactory = FactoryInstanceFactory(secondConfigRepositoryDefinition)
            module.register(secondConfigRepositoryFactory)
            val secondTrackerCreator = ChatDefinitionFactory(6)
            val secondTrackerDefinition = BeanDefinition(rootQualifier, AnalyticsTracker2::class, null, secondTrackerCreator, factoryKind, emptyList())
            val secondTrackerFactory = FactoryInstanceFactory(secondTrackerDefinition)
            module.register(secondTrackerFactory)
            val eventHandlerCreator = ChatDefinitionFactory(7)
            val eventHandlerDefinition = BeanDefinition(rootQualifier, ChatEventHandler::class, null, eventHandlerCreator, factoryKind, emptyList())
            val eventHandlerFactory = FactoryInstanceFactory(eventHandlerDefinition)
            module.register(eventHandlerFactory)
            val formatterCreator = ChatDefinitionFactory(8)
            val formatterDefinition = BeanDefinition(rootQualifier, ChatMessageFormatter::class, null, formatterCreator, factoryKind, emptyList())
            val formatterFactory = FactoryInstanceFactory(formatterDefinition)
            module.register(formatterFactory)
            val mapperCreator = ChatDefinitionFactory(9)
            val mapperDefinition = BeanDefinition(rootQualifier, ChatMessageMapper::class, null, mapperCreator, factoryKind, emptyList())
            val mapperFactory = FactoryInstanceFactory(mapperDefinition)
            module.register(mapperFactory)
            val replyUseCaseCreator = ChatDefinitionFactory(10)
            val replyUseCaseDefinition = BeanDefinition(rootQualifier, ChatReplyUseCase::class, null, replyUseCaseCreator, factoryKind, emptyList())
            val replyUseCaseFactory = FactoryInstanceFactory(replyUseCaseDefinition)
            module.register(replyUseCaseFactory)
            // The only named binding in this branch. A lookup of GptChatHistoryInteractor must
            // supply this same name, because the definition's qualifier argument is not null.
            val gptHistoryQualifier = KoinQualifierFactory.named("GptChatHistoryInteractor")
            val gptHistoryCreator = ChatDefinitionFactory(11)
            val gptHistoryDefinition = BeanDefinition(rootQualifier, GptChatHistoryInteractor::class, gptHistoryQualifier, gptHistoryCreator, factoryKind, emptyList())
            val gptHistoryFactory = FactoryInstanceFactory(gptHistoryDefinition)
            module.register(gptHistoryFactory)
            val gptTextCreator = ChatDefinitionFactory(12)
            val gptTextDefinition = BeanDefinition(rootQualifier, GptTextInteractor::class, null, gptTextCreator, factoryKind, emptyList())
            val gptTextFactory = FactoryInstanceFactory(gptTextDefinition)
            module.register(gptTextFactory)
            val settingsProviderCreator = ChatDefinitionFactory(13)
            val settingsProviderDefinition = BeanDefinition(rootQualifier, ChatSettingsProvider::class, null, settingsProviderCreator, factoryKind, emptyList())
            val settingsProviderFactory = FactoryInstanceFactory(settingsProviderDefinition)
            module.register(settingsProviderFactory)
            // ChatPromptUseCase is the one ModuleDefinitionDispatcher binding left for the end of
            // the branch, at index 25.
            val promptUseCaseCreator = ModuleDefinitionDispatcher(25)
            val promptUseCaseDefinition = BeanDefinition(rootQualifier, ChatPromptUseCase::class, null, promptUseCaseCreator, factoryKind, emptyList())
            val promptUseCaseFactory = FactoryInstanceFactory(promptUseCaseDefinition)
            module.register(promptUseCaseFactory)
            Unit
        }

        // Registers the banner bindings: five factories with ChatDefinitionFactory indices 14 to
        // 18, then two singletons with indices 19 and 20.
        20 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val factoryKind = org.koin.core.definition.Kind.Factory
            // SnBannerViewModel is a factory, so each resolution gets its own instance from the
            // FactoryInstanceFactory wrapper rather than a shared one.
            val bannerViewModelCreator = ChatDefinitionFactory(14)
            val bannerViewModelDefinition = BeanDefinition(rootQualifier, SnBannerViewModel::class, null, bannerViewModelCreator, factoryKind, emptyList())
            val bannerViewModelFactory = FactoryInstanceFactory(bannerViewModelDefinition)
            module.register(bannerViewModelFactory)
            val bannerConfigCreator = ChatDefinitionFactory(15)
            val bannerConfigDefinition = BeanDefinition(rootQualifier, BannerConfigProvider::class, null, bannerConfigCreator, factoryKind, emptyList())
            val bannerConfigFactory = FactoryInstanceFactory(bannerConfigDefinition)
            module.register(bannerConfigFactory)
            val bannerAnalyticsCreator = ChatDefinitionFactory(16)
            val bannerAnalyticsDefinition = BeanDefinition(rootQualifier, BannerAnalytics::class, null, bannerAnalyticsCreator, factoryKind, emptyList())
            val bannerAnalyticsFactory = FactoryInstanceFactory(bannerAnalyticsDefinition)
            module.register(bannerAnalyticsFactory)
            val bannerDataCreator = ChatDefinitionFactory(17)
            val bannerDataDefinition = BeanDefinition(rootQualifier, BannerDataSource::class, null, bannerDataCreator, factoryKind, emptyList())
            val bannerDataFactory = FactoryInstanceFactory(bannerDataDefinition)
            module.register(bannerDataFactory)
            val bannerEventsCreator = ChatDefinitionFactory(18)
            val bannerEventsDefinition = BeanDefinition(rootQualifier, BannerEventHandler::class, null, bannerEventsCreator, factoryKind, emptyList())
            val bannerEventsFactory = FactoryInstanceFactory(bannerEventsDefinition)
            module.register(bannerEventsFactory)
            // Only the last two banner bindings use this kind.
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val dismissalCreator = ChatDefinitionFactory(19)
            val dismissalDefinition = BeanDefinition(rootQualifier, BannerDismissalTracker::class, null, dismissalCreator, singletonKind, emptyList())
            val dismissalFactory = SingleInstanceFactory(dismissalDefinition)
            module.register(dismissalFactory)
            // BannerDismissalTracker is registered eagerly without checking createdAtStart, while
            // BannerProviderImpl just below is eager only when the flag is set.
            module.registerEager(dismissalFactory)
            val bannerProviderCreator = ChatDefinitionFactory(20)
            val bannerProviderDefinition = BeanDefinition(rootQualifier, BannerProviderImpl::class, null, bannerProviderCreator, singletonKind, emptyList())
            val bannerProviderFactory = SingleInstanceFactory(bannerProviderDefinition)
            module.register(bannerProviderFactory)
            // This is the only flag check in this branch, and it covers BannerProviderImpl only.
            if (module.createdAtStart) {
                module.registerEager(bannerProviderFactory)
            }
            Unit
        }

        // Registers the HTML web-view, cookie, JavaScript bridge, settings and analytics bindings.
        // All of them are factories except one singleton cookie store.
        21 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val factoryKind = org.koin.core.definition.Kind.Factory
            // ChatDefinitionFactory indices 22 to 29 are used in order for the first eight
            // bindings; index 21 comes last, for AnalyticsHolder.
            val htmlViewModelCreator = ChatDefinitionFactory(22)
            val htmlViewModelDefinition = BeanDefinition(rootQualifier, HtmlWebViewViewModel::class, null, htmlViewModelCreator, factoryKind, emptyList())
            val htmlViewModelFactory = FactoryInstanceFactory(htmlViewModelDefinition)
            module.register(htmlViewModelFactory)
            val webViewModelCreator = ChatDefinitionFactory(23)
            val webViewModelDefinition = BeanDefinition(rootQualifier, WebViewModel::class, null, webViewModelCreator, factoryKind, emptyList())
            val webViewModelFactory = FactoryInstanceFactory(webViewModelDefinition)
            module.register(webViewModelFactory)
            val pageLoaderCreator = ChatDefinitionFactory(24)
            val pageLoaderDefinition = BeanDefinition(rootQualifier, WebPageLoader::class, null, pageLoaderCreator, factoryKind, emptyList())
            val pageLoaderFactory = FactoryInstanceFactory(pageLoaderDefinition)
            module.register(pageLoaderFactory)
            val cookieStoreCreator = ChatDefinitionFactory(25)
            // This WebViewCookieStore comes from the cookies package and is a factory; the one
            // bound further down is a different class from the settings2 package, imported under
            // another name, and is a singleton.
            val cookieStoreDefinition = BeanDefinition(rootQualifier, WebViewCookieStore::class, null, cookieStoreCreator, factoryKind, emptyList())
            val cookieStoreFactory = FactoryInstanceFactory(cookieStoreDefinition)
            module.register(cookieStoreFactory)
            val jsBridgeCreator = ChatDefinitionFactory(26)
            val jsBridgeDefinition = BeanDefinition(rootQualifier, WebViewJsBridge::class, null, jsBridgeCreator, factoryKind, emptyList())
            val jsBridgeFactory = FactoryInstanceFactory(jsBridgeDefinition)
            module.register(jsBridgeFactory)
            val webViewUseCaseCreator = ChatDefinitionFactory(27)
            val webViewUseCaseDefinition = BeanDefinition(rootQualifier, WebViewUseCaseImpl::class, null, webViewUseCaseCreator, factoryKind, emptyList())
            val webViewUseCaseFactory = FactoryInstanceFactory(webViewUseCaseDefinition)
            module.register(webViewUseCaseFactory)
            val userSettingsCreator = ChatDefinitionFactory(28)
            val userSettingsDefinition = BeanDefinition(rootQualifier, UserSettingsHolder::class, null, userSettingsCreator, factoryKind, emptyList())
            val userSettingsFactory = FactoryInstanceFactory(userSettingsDefinition)
            module.register(userSettingsFactory)
            // The only singleton in this branch, made eager only when the module's flag is set.
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val settingsCookieStoreCreator = ChatDefinitionFactory(29)
            val settingsCookieStoreDefinition = BeanDefinition(rootQualifier, SettingsWebViewCookieStore::class, null, settingsCookieStoreCreator, singletonKind, emptyList())
            val settingsCookieStoreFactory = SingleInstanceFactory(settingsCookieStoreDefinition)
            module.register(settingsCookieStoreFactory)
            if (module.createdAtStart) {
                module.registerEager(settingsCookieStoreFactory)
            }
            // This DefinitionDispatcher is the one from app.di2, not the app.di.module class
            // imported under the name ModuleDefinitionDispatcher, so its index 0 is unrelated to
            // the index 0 used in the first module branch.
            val analyticsLoggerCreator = DefinitionDispatcher(0)
            val analyticsLoggerDefinition = BeanDefinition(rootQualifier, AnalyticsLogger::class, null, analyticsLoggerCreator, factoryKind, emptyList())
            val analyticsLoggerFactory = FactoryInstanceFactory(analyticsLoggerDefinition)
            module.register(analyticsLoggerFactory)
            // Returns to ChatDefinitionFactory with index 21, the one index of that class skipped
            // earlier in this branch.
            val analyticsHolderCreator = ChatDefinitionFactory(21)
            val analyticsHolderDefinition = BeanDefinition(rootQualifier, AnalyticsHolder::class, null, analyticsHolderCreator, factoryKind, emptyList())
            val analyticsHolderFactory = FactoryInstanceFactory(analyticsHolderDefinition)
            module.register(analyticsHolderFactory)
            Unit
        }

        // Registers the chat history database and its repository as singletons, through app.di2
        // DefinitionDispatcher indices 1 and 2.
        22 -> {
            val module = p1 as ModuleScope
            val rootQualifier = Qualifiers.rootScopeQualifier
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val databaseCreator = DefinitionDispatcher(1)
            val databaseDefinition = BeanDefinition(rootQualifier, ChatHistoryDatabase::class, null, databaseCreator, singletonKind, emptyList())
            val databaseFactory = SingleInstanceFactory(databaseDefinition)
            module.register(databaseFactory)
            // Cached once, so the database and the repository are either both eager or both not.
            val createdAtStart = module.createdAtStart
            if (createdAtStart) {
                module.registerEager(databaseFactory)
            }
            val historyRepositoryCreator = DefinitionDispatcher(2)
            val historyRepositoryDefinition = BeanDefinition(rootQualifier, ChatHistoryRepositoryImpl::class, null, historyRepositoryCreator, singletonKind, emptyList())
            val historyRepositoryFactory = SingleInstanceFactory(historyRepositoryDefinition)
            module.register(historyRepositoryFactory)
            if (createdAtStart) {
                module.registerEager(historyRepositoryFactory)
            }
            Unit
        }

        // Sets only the banner progress flag, turning it on; every other field is copied as is.
        23 -> {
            (p1 as BannerUiState).copy(progress = true)
        }

        // Turns banner progress off. Index 25 produces exactly the same result, so either index
        // can be used to clear it.
        24 -> {
            (p1 as BannerUiState).copy(progress = false)
        }

        // Same result as index 24: progress false, everything else copied.
        25 -> {
            (p1 as BannerUiState).copy(progress = false)
        }

        // Registers two PromptProcessor singletons and a PromptsManager singleton through app.di2
        // DefinitionDispatcher indices 3 to 5.
        26 -> {
            val module = p1 as ModuleScope
            // Both PromptProcessor definitions share the same type, so this name and the one below
            // are the only thing that tells them apart. An unnamed lookup of PromptProcessor
            // matches neither.
            val promptQualifier = KoinQualifierFactory.named("PromptProcessorImpl")
            val promptCreator = DefinitionDispatcher(3)
            val rootQualifier = Qualifiers.rootScopeQualifier
            val singletonKind = org.koin.core.definition.Kind.Singleton
            val promptDefinition = BeanDefinition(rootQualifier, PromptProcessor::class, promptQualifier, promptCreator, singletonKind, emptyList())
            val promptFactory = SingleInstanceFactory(promptDefinition)
            module.register(promptFactory)
            // Reused for all three singletons in this branch.
            val createdAtStart = module.createdAtStart
            if (createdAtStart) {
                module.registerEager(promptFactory)
            }
            // This second name selects creator index 4 for the same PromptProcessor type.
            val systemPromptQualifier = KoinQualifierFactory.named("SystemPromptProcessorImpl")
            val systemPromptCreator = DefinitionDispatcher(4)
            val systemPromptDefinition = BeanDefinition(rootQualifier, PromptProcessor::class, systemPromptQualifier, systemPromptCreator, singletonKind, emptyList())
            val systemPromptFactory = SingleInstanceFactory(systemPromptDefinition)
            module.register(systemPromptFactory)
            if (createdAtStart) {
                module.registerEager(systemPromptFactory)
            }
            // PromptsManager is unnamed; it is the only definition in this branch with a null
            // qualifier.
            val promptsManagerCreator = DefinitionDispatcher(5)
            val promptsManagerDefinition = BeanDefinition(rootQualifier, PromptsManager::class, null, promptsManagerCreator, singletonKind, emptyList())
            val promptsManagerFactory = SingleInstanceFactory(promptsManagerDefinition)
            module.register(promptsManagerFactory)
            if (createdAtStart) {
                module.registerEager(promptsManagerFactory)
            }
            Unit
        }

        // Replaces the whole flags pair with false and true, whatever the previous pair held;
        // other fields are copied unchanged.
        27 -> {
            (p1 as PaywallState).copy(flags = Pair(false, true))
        }

        // Turns web-view progress on. The final else branch below clears it again and also catches
        // every index not listed, so an unexpected index with an HTML web-view state sets progress
        // to false rather than failing.
        28 -> {
            (p1 as HtmlWebViewUiState).copy(progress = true)
        }

        else -> {
            (p1 as HtmlWebViewUiState).copy(progress = false)
        }
    }
}
