/*
 * Builds the instances behind a group of dependency definitions through one Function2 class whose
 * constructor index picks which branch of invoke runs. The two arguments match the shape of a Koin
 * definition, a Scope and a ParametersHolder. Each branch casts them, resolves its dependencies
 * from the scope by class and returns a new object. Index 0 stands apart and merges a
 * CoroutineContext with an Element instead. Every get can run another definition, so building a
 * view model first builds its use cases, repositories and analytics, and each of those types must
 * be registered in the scope.
 */
package app.di3

import android.content.Context
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.haptics.VibrationHelper
import truetime.TrueTimeManager
import app.device.info.ActivityHolder
import app.device.info.DefaultInstanceHolder
import app.device.info.ResourceHelper
import prompts.PromptsManager
import edgetoedge.EdgeToEdgeViewModel
import app.analytics2.AnalyticsHolder
import app.config.ConfigHolder
import app.image2.ImageCompressor
import admanager.AdsManager
import providers.InterstitialAdSettingsProvider
import providers.UserSettingsProvider
import platform.PlatformHelper
import defaults.DefaultProvider
import adsconfig.AdsConfigRepository
import adsconfig.AdsConfigRepositoryImpl
import inviteanalytics.InviteAnalytics
import chatanalytics.ChatAnalytics
import analytics.qonversion.AnalyticsManager
import dispatch.DispatcherProvider
import app.device.ChatRequestFactory
import app.device.DeviceIdHolder
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.GetInviteLinkUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseCountOfBonusesUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl.IncreaseUserRequestLimitUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteScreenViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteBonusViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatAdsInteractor
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatsSettingsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.GetPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.SavePromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatResourceUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatTextUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl.ChatSubscriptionUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.FreeLimitsConfigAdapter
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl

// Shared body of several dependency definitions, chosen by index.
class DefinitionFactory(@JvmField val index: Int) : Function2<Any, Any, Any> {
    /**
     * The arguments are typed as Any, so passing the wrong kinds fails at the first cast of the
     * chosen branch with a ClassCastException, not at compile time. Each call constructs a fresh
     * object and nothing here keeps it.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // Indexes 0 through 28 each have their own branch; every other value, negative ones
        // included, falls to the else branch.
        when (index) {
            // CoroutineContext.plus keeps the elements of both sides and lets the right side win
            // on a shared key. For example, a context that already holds a dispatcher, plus
            // another dispatcher element, ends up holding only the second dispatcher.
            0 -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            // From this branch on, p1 must be a Koin Scope and p2 a ParametersHolder, or the cast
            // throws before any lookup runs.
            1 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Each get passes a null qualifier and null parameters, so Koin resolves the
                  // unnamed definition for that class and throws if none is registered.
                  return EdgeToEdgeViewModel(s.get<AnalyticsHolder>(AnalyticsHolder::class, null, null))
            }
            2 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return AnalyticsHolder(s.get<AnalyticsManager>(AnalyticsManager::class, null, null))
            }
            3 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // static read only, the value is unused
                  DispatcherHolder.dispatcher
                  // ScopeFactory.create runs on every call of this branch, so the AdsManagerImpl
                  // built here gets the scope made for it from DispatcherProvider.default, not one
                  // resolved from Koin.
                  val scope = ScopeFactory.create(DispatcherProvider.default)
                  val context = s.get<Context>(Context::class, null, null)
                  val analyticsManager = s.get<AnalyticsManager>(AnalyticsManager::class, null, null)
                  val adsConfigRepository = s.get<AdsConfigRepository>(AdsConfigRepository::class, null, null)
                  // The dependencies are resolved into locals in the order context, analytics, ads
                  // config and only then passed in the constructor's order. Any definition that is
                  // built on first use is therefore created in the resolution order.
                  return AdsManagerImpl(context, scope, adsConfigRepository, analyticsManager)
            }
            4 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Kotlin evaluates arguments left to right, so the user settings store is
                  // resolved before the free limits store.
                  return AdsDataSource(s.get<UserSettingsDataStoreRepositoryImpl>(UserSettingsDataStoreRepositoryImpl::class, null, null), s.get<FreeLimitsDataStoreRepositoryImpl>(FreeLimitsDataStoreRepositoryImpl::class, null, null))
            }
            5 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Needs nothing from the scope, so this definition cannot fail on a missing
                  // dependency.
                  return AdsConfigRepositoryImpl()
            }
            6 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Asks for AdsManager by its interface type, so whatever definition is
                  // registered for that type is injected here. The interstitial settings store and
                  // the two device holders are passed along with it.
                  return ChatAdsInteractor(s.get<AdsManager>(AdsManager::class, null, null), s.get<InterstitialAdSettingsDataStoreRepositoryImpl>(InterstitialAdSettingsDataStoreRepositoryImpl::class, null, null), s.get<DefaultInstanceHolder>(DefaultInstanceHolder::class, null, null), s.get<ActivityHolder>(ActivityHolder::class, null, null))
            }
            7 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return ChatsSettingsUseCaseImpl(s.get<ChatsScreenSettingsDataStoreRepositoryImpl>(ChatsScreenSettingsDataStoreRepositoryImpl::class, null, null))
            }
            8 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Uses the same AnalyticsManager lookup as AnalyticsHolder and InviteAnalytics;
                  // each wrapper gets whatever instance the scope returns for that type.
                  return ChatAnalytics(s.get<AnalyticsManager>(AnalyticsManager::class, null, null))
            }
            9 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return GetPromptsUseCaseImpl(s.get<PromptsManager>(PromptsManager::class, null, null))
            }
            10 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Uses the same PromptsManager lookup as the prompt reader above, so saving and
                  // reading go through one resolved type.
                  return SavePromptsUseCaseImpl(s.get<PromptsManager>(PromptsManager::class, null, null))
            }
            11 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Thirteen dependencies are resolved before the view model is built. A missing
                  // definition for any of them aborts the whole build, and the ones listed first
                  // are created first.
                  val configHolder = s.get<ConfigHolder>(ConfigHolder::class, null, null)
                  val analytics = s.get<ChatAnalytics>(ChatAnalytics::class, null, null)
                  val chatAdsInteractor = s.get<ChatAdsInteractor>(ChatAdsInteractor::class, null, null)
                  val subscriptionUseCase = s.get<ChatSubscriptionUseCaseImpl>(ChatSubscriptionUseCaseImpl::class, null, null)
                  val getPromptsUseCase = s.get<GetPromptsUseCaseImpl>(GetPromptsUseCaseImpl::class, null, null)
                  val vibrationHelper = s.get<VibrationHelper>(VibrationHelper::class, null, null)
                  val chatsSettingsUseCase = s.get<ChatsSettingsUseCaseImpl>(ChatsSettingsUseCaseImpl::class, null, null)
                  val chatResourceUseCase = s.get<ChatResourceUseCaseImpl>(ChatResourceUseCaseImpl::class, null, null)
                  val adsDataSource = s.get<AdsDataSource>(AdsDataSource::class, null, null)
                  val userSettingsProvider = s.get<UserSettingsProvider>(UserSettingsProvider::class, null, null)
                  val savePromptsUseCase = s.get<SavePromptsUseCaseImpl>(SavePromptsUseCaseImpl::class, null, null)
                  val interstitialAdSettingsProvider = s.get<InterstitialAdSettingsProvider>(InterstitialAdSettingsProvider::class, null, null)
                  val chatTextUseCase = s.get<ChatTextUseCaseImpl>(ChatTextUseCaseImpl::class, null, null)
                  // Arguments go in the constructor's own order, which differs from the resolution
                  // order above. Reordering the lookups changes only when each dependency is first
                  // built, not which argument it fills.
                  return ChatsViewModel(
             vibrationHelper,
             configHolder,
             analytics,
             adsDataSource,
             chatResourceUseCase,
             interstitialAdSettingsProvider,
             chatsSettingsUseCase,
             userSettingsProvider,
             savePromptsUseCase,
             chatAdsInteractor,
             subscriptionUseCase,
             chatTextUseCase,
             getPromptsUseCase)
            }
            12 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // The provider reads the same interstitial settings store class that
                  // ChatAdsInteractor and ChatSubscriptionUseCaseImpl receive.
                  return InterstitialAdSettingsProvider(s.get<InterstitialAdSettingsDataStoreRepositoryImpl>(InterstitialAdSettingsDataStoreRepositoryImpl::class, null, null))
            }
            13 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // The user settings store class resolved here is also given to AdsDataSource and
                  // ChatSubscriptionUseCaseImpl.
                  return UserSettingsProvider(s.get<UserSettingsDataStoreRepositoryImpl>(UserSettingsDataStoreRepositoryImpl::class, null, null))
            }
            14 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  val chatsSettingsUseCase = s.get<ChatsSettingsUseCaseImpl>(ChatsSettingsUseCaseImpl::class, null, null)
                  val resourceHelper = s.get<ResourceHelper>(ResourceHelper::class, null, null)
                  // chatsSettingsUseCase is resolved first, but the constructor takes
                  // resourceHelper first.
                  return ChatResourceUseCaseImpl(resourceHelper, chatsSettingsUseCase)
            }
            15 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Built with no arguments and no lookups.
                  return DefaultProvider()
            }
            16 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return ChatTextUseCaseImpl(s.get<ResourceHelper>(ResourceHelper::class, null, null), s.get<PromptsManager>(PromptsManager::class, null, null))
            }
            17 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return GetPromptsUseCaseImpl(s.get<PromptsManager>(PromptsManager::class, null, null))
            }
            18 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // ConfigManager is also passed straight to ChatSubscriptionUseCaseImpl, so that
                  // class does not reach it through ConfigHolder.
                  return ConfigHolder(s.get<ConfigManager>(ConfigManager::class, null, null))
            }
            19 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // The six lookups run left to right: device holder, config, billing, ads, user
                  // settings store, then interstitial settings store. The billing repository class
                  // is also used by the invite bonus view model.
                  return ChatSubscriptionUseCaseImpl(s.get<DefaultInstanceHolder>(DefaultInstanceHolder::class, null, null), s.get<ConfigManager>(ConfigManager::class, null, null), s.get<BillingRepositoryImpl>(BillingRepositoryImpl::class, null, null), s.get<AdsManager>(AdsManager::class, null, null), s.get<UserSettingsDataStoreRepositoryImpl>(UserSettingsDataStoreRepositoryImpl::class, null, null), s.get<InterstitialAdSettingsDataStoreRepositoryImpl>(InterstitialAdSettingsDataStoreRepositoryImpl::class, null, null))
            }
            20 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return ImageCompressor()
            }
            21 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Koin's androidContext() throws when no Android Context was registered, so this
                  // definition fails in that case even though the returned Context is not kept.
                  s.androidContext()
                  return PlatformHelper()
            }
            22 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  val inviteAnalytics = s.get<InviteAnalytics>(InviteAnalytics::class, null, null)
                  val increaseCountOfBonusesUseCase = s.get<IncreaseCountOfBonusesUseCaseImpl>(IncreaseCountOfBonusesUseCaseImpl::class, null, null)
                  val getCountOfBonusesUseCase = s.get<GetCountOfBonusesUseCaseImpl>(GetCountOfBonusesUseCaseImpl::class, null, null)
                  val vibrationHelper = s.get<VibrationHelper>(VibrationHelper::class, null, null)
                  val increaseUserRequestLimitUseCase = s.get<IncreaseUserRequestLimitUseCaseImpl>(IncreaseUserRequestLimitUseCaseImpl::class, null, null)
                  // As in the chats branch, dependencies are resolved in one order and passed in
                  // another. The constructor takes the request limit use case second and the
                  // vibration helper last.
                  return InviteScreenViewModel(inviteAnalytics, increaseUserRequestLimitUseCase, getCountOfBonusesUseCase, increaseCountOfBonusesUseCase, vibrationHelper)
            }
            23 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  val chatRequestFactory = s.get<ChatRequestFactory>(ChatRequestFactory::class, null, null)
                  val getInviteLinkUseCase = s.get<GetInviteLinkUseCaseImpl>(GetInviteLinkUseCaseImpl::class, null, null)
                  val inviteAnalytics = s.get<InviteAnalytics>(InviteAnalytics::class, null, null)
                  val billingRepository = s.get<BillingRepositoryImpl>(BillingRepositoryImpl::class, null, null)
                  val vibrationHelper = s.get<VibrationHelper>(VibrationHelper::class, null, null)
                  val resourceHelper = s.get<ResourceHelper>(ResourceHelper::class, null, null)
                  // Resolution starts with the request factory, but the constructor takes it first
                  // and the vibration helper last, after the resource helper.
                  return InviteBonusViewModel(chatRequestFactory, inviteAnalytics, billingRepository, getInviteLinkUseCase, resourceHelper, vibrationHelper)
            }
            24 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // This use case and the one below both take UserInviteDataStoreRepositoryImpl,
                  // so counting and increasing bonuses go through the store instance the scope
                  // returns for that type.
                  return IncreaseCountOfBonusesUseCaseImpl(s.get<UserInviteDataStoreRepositoryImpl>(UserInviteDataStoreRepositoryImpl::class, null, null))
            }
            25 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return GetCountOfBonusesUseCaseImpl(s.get<UserInviteDataStoreRepositoryImpl>(UserInviteDataStoreRepositoryImpl::class, null, null))
            }
            26 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  return InviteAnalytics(s.get<AnalyticsManager>(AnalyticsManager::class, null, null))
            }
            27 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // The invite link use case depends only on DeviceIdHolder.
                  return GetInviteLinkUseCaseImpl(s.get<DeviceIdHolder>(DeviceIdHolder::class, null, null))
            }
            28 -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Raising the request limit goes through the same free limits store class that
                  // AdsDataSource and the subscription limit repository use.
                  return IncreaseUserRequestLimitUseCaseImpl(s.get<FreeLimitsDataStoreRepositoryImpl>(FreeLimitsDataStoreRepositoryImpl::class, null, null))
            }
            else -> {val s = p1 as Scope
                  val ph = p2 as ParametersHolder
                  // Reached for any index outside 0..28, such as 29 or -1, and each of them builds
                  // a SubscriptionLimitRepositoryImpl from the free limits config adapter,
                  // TrueTimeManager and the free limits store.
                  return SubscriptionLimitRepositoryImpl(s.get<FreeLimitsConfigAdapter>(FreeLimitsConfigAdapter::class, null, null), s.get<TrueTimeManager>(TrueTimeManager::class, null, null), s.get<FreeLimitsDataStoreRepositoryImpl>(FreeLimitsDataStoreRepositoryImpl::class, null, null))
            }
        }
    }
}
