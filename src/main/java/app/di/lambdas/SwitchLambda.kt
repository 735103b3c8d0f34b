/*
 * Bundles many small one-argument functions into one class, where the constructor's index picks
 * which body invoke runs: a Koin module body, a map-entry formatter, a state copier, a kotlinx
 * serializer lookup or a field getter on a stored message. invoke casts its argument to whatever
 * type the chosen branch expects, so a caller must pass that type or get a ClassCastException.
 * Module branches register definitions from FeatureDefinitionLambda, DataDefinitionLambda and
 * PlatformDefinitionLambda by their own index numbers and return Unit. Every other branch returns
 * a value computed from the argument alone, and no branch keeps state between calls.
 */
package app.di.lambdas

import analytics.qonversion.AnalyticsManager
import app.api.AdsUseCase
import app.api.ApiClient
import app.api.ApiErrorMapper
import app.api.AuthInterceptor
import app.api.ResponseParser
import app.api.ReviewUseCase
import app.builders.ReceiverExtensions
import app.cache.CacheManager
import app.datastore.proto.BonusState
import app.datastore.proto.FirebaseLimits
import app.datastore.proto.InterstitialAdState
import app.datastore.proto.SessionState
import app.datastore.proto.TaskLimits
import app.datastore.proto.UsageLimits
import app.datastore.proto.WolframSettings
import app.developer.DeveloperSettings
import app.device.ChatRequestFactory
import app.device.DeviceIdHolder
import app.di.data.DataDefinitionLambda
import app.di.feature.FeatureDefinitionLambda
import app.di.platform.PlatformDefinitionLambda
import app.flags.BooleanFlag
import app.images.ImageLoader
import app.items.ItemList
import app.lifecycle.ActivityLifecycleObserver
import app.lifecycle.AppLifecycleHandler
import app.lifecycle.BackgroundTaskScheduler
import app.lifecycle.ConnectivityObserver
import app.lifecycle.ForegroundObserver
import app.lifecycle.NetworkChangeListener
import app.logging.LogReporter
import app.media.ImageUseCase
import app.network.NetworkClient
import app.permissions.PermissionHelper
import app.profile.ProfileViewModel
import app.settings3.InterstitialAdSettingsHolder
import app.settings3.PreferenceStore
import app.settings3.ProviderFactory
import app.settings3.UserSettingsHolder
import app.tracking.AnalyticsTracker
import app.ui2.UiState
import com.google.gson.Gson
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ChatsScreenSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.InterstitialAdSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.CreateBannerAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.DiscoverSearchUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.LoadPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.ShouldShowInterstitialAdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.CheckProInfoBalloonUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetFreeRequestLeftUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetMathPromptIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.GetPromptByIdUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainHistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.MainResultUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainViewModel2
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.AppUpdateManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.client.impl.ReferralInviteClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl.InviteProxyServerRepositoryImpl
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * Several small lambdas in one class, chosen by [index]: Koin module bodies,
 * serializer lookups and field getters of the stored proto messages.
 */
class SwitchLambda(val index: Int) : Function1<Any?, Any?> {
    /**
     * The Definition<T> casts are unchecked because T is erased at runtime, so if a definition
     * lambda builds a different type than the T written here, the error appears only when Koin
     * resolves that type, not at registration.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class)
    override fun invoke(p1: Any?): Any? {
        // Each branch ends in its own return, so the when is a statement; index never changes
        // after construction, so one instance always runs the same branch.
        when (index) {
            0 -> {
                val module = p1 as Module
                // In Koin, factory builds a new instance on every resolution and single keeps one
                // instance for the container, so changing one to the other changes whether callers
                // share state.
                module.factory(definition = FeatureDefinitionLambda(23) as Definition<DeveloperOptionsViewModel>)
                module.factory(definition = FeatureDefinitionLambda(24) as Definition<DeveloperSettings>)

                return Unit
            }
            1 -> {
                val module = p1 as Module
                module.factory(definition = FeatureDefinitionLambda(25) as Definition<ProfileViewModel>)
                // ProfileViewModel is a fresh instance per lookup while AnalyticsManager is shared
                // by every caller in the container.
                module.single(definition = FeatureDefinitionLambda(26) as Definition<AnalyticsManager>)

                return Unit
            }
            2 -> {
                val it = p1 as (Map.Entry<String, *>)

                // Formats one entry with both key and value quoted, for example key a and value 1
                // give "a"="1"; a null value becomes the text null, and quotes inside key or value
                // are not escaped.
                return "\"" + it.key + "\"=\"" + it.value + "\""
            }
            3 -> {
                val it = p1 as (Map.Entry<String, *>)

                // Key stays quoted but the value goes raw inside brackets, for example key ids and
                // value 1,2 give "ids": [1,2]; the value's toString decides the content.
                return "\"" + it.key + "\": [" + it.value + "]"
            }
            4 -> {
                val it = p1 as ItemList

                // items is passed back unchanged, so the copy differs from the input only in
                // hasError, which is always false after this call.
                return it.copy(items=it.items, hasError=false)
            }
            5 -> {
                val module = p1 as Module
                module.single(definition = FeatureDefinitionLambda(27) as Definition<AnalyticsTracker>)
                module.single(definition = FeatureDefinitionLambda(28) as Definition<ReferralInviteClientImpl>)
                module.factory(definition = FeatureDefinitionLambda(29) as Definition<InviteProxyServerRepositoryImpl>)
                // Two DataDefinitionLambda entries are registered alongside the feature ones here,
                // so this module needs DataDefinitionLambda indexes 0 and 1 to build those two
                // types.
                module.factory(definition = DataDefinitionLambda(0) as Definition<DeviceIdHolder>)
                module.factory(definition = DataDefinitionLambda(1) as Definition<ChatRequestFactory>)

                return Unit
            }
            6 -> {
                // serializerOrNull returns null when kotlinx finds no serializer; interfaces then
                // fall back to a PolymorphicSerializer, while a plain class without one gives null
                // to the caller.
                val it = p1 as (KClass<Any>)

                // generated serializer, else a polymorphic one for interfaces
                return it.serializerOrNull() ?: if (it.java.isInterface) PolymorphicSerializer(it) else null
            }
            7 -> {
                val it = p1 as (KClass<Any>)

                // Same lookup as branch 6, but the result is wrapped with nullable so it also
                // encodes and decodes null; the safe call keeps a missing serializer as null
                // instead of failing.
                return (it.serializerOrNull() ?: if (it.java.isInterface) PolymorphicSerializer(it) else null)?.nullable
            }
            8 -> {
                val module = p1 as Module
                // Call order does not follow the index numbers; each DataDefinitionLambda index
                // appears once here, and index 13 builds MainViewModel2 even though it is listed
                // first.
                module.factory(definition = DataDefinitionLambda(13) as Definition<MainViewModel2>)
                module.factory(definition = DataDefinitionLambda(4) as Definition<Gson>)
                module.factory(definition = DataDefinitionLambda(5) as Definition<NetworkClient>)
                module.factory(definition = DataDefinitionLambda(6) as Definition<AdsUseCase>)
                module.factory(definition = DataDefinitionLambda(7) as Definition<GetPromptByIdUseCaseImpl>)
                module.factory(definition = DataDefinitionLambda(8) as Definition<ImageUseCase>)
                module.factory(definition = DataDefinitionLambda(9) as Definition<ApiErrorMapper>)
                module.factory(definition = DataDefinitionLambda(10) as Definition<MainHistoryUseCase>)
                module.factory(definition = DataDefinitionLambda(11) as Definition<SetProInfoBalloonShownUseCaseImpl>)
                module.factory(definition = DataDefinitionLambda(12) as Definition<GetFreeRequestLeftUseCaseImpl>)
                module.factory(definition = DataDefinitionLambda(14) as Definition<GetMathPromptIdUseCaseImpl>)
                module.factory(definition = DataDefinitionLambda(15) as Definition<CheckProInfoBalloonUseCaseImpl>)
                module.factory(definition = DataDefinitionLambda(16) as Definition<MainResultUseCase>)
                module.factory(definition = DataDefinitionLambda(17) as Definition<ApiClient>)
                module.factory(definition = DataDefinitionLambda(18) as Definition<CacheManager>)
                module.factory(definition = DataDefinitionLambda(19) as Definition<AuthInterceptor>)
                // Only these last two types in this module are singletons, so ReviewUseCase and
                // ResponseParser are shared while every earlier type is rebuilt per lookup.
                module.single(definition = DataDefinitionLambda(20) as Definition<ReviewUseCase>)
                module.single(definition = DataDefinitionLambda(21) as Definition<ResponseParser>)

                return Unit
            }
            9 -> {
                val it = p1 as UiState

                // Copies the whole UiState and changes only topBannerErrorVisible to false.
                return it.copy(topBannerErrorVisible=false)
            }
            10 -> {
                val module = p1 as Module
                // All eight repositories are singles, so every consumer in the container gets the
                // same repository object for each type rather than a new one per injection.
                module.single(definition = DataDefinitionLambda(22) as Definition<UserSettingsDataStoreRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(23) as Definition<FreeLimitsDataStoreRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(24) as Definition<UserHintsDataStoreRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(25) as Definition<ReviewLimitsDataStoreRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(26) as Definition<FirebaseConfigOneTimeParameterRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(27) as Definition<InterstitialAdSettingsDataStoreRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(28) as Definition<UserInviteDataStoreRepositoryImpl>)
                module.single(definition = DataDefinitionLambda(29) as Definition<ChatsScreenSettingsDataStoreRepositoryImpl>)

                return Unit
            }
            11 -> {
                val module = p1 as Module
                // Two different AppUpdateManager types are registered: index 0 builds the Play
                // Core type named in full, index 1 the app's own imported class, so they do not
                // clash as Koin keys.
                module.single(definition = PlatformDefinitionLambda(0) as Definition<com.google.android.play.core.appupdate.AppUpdateManager>)
                module.single(definition = PlatformDefinitionLambda(1) as Definition<AppUpdateManager>)

                return Unit
            }
            12 -> {
                val consume = p1 as ReceiverExtensions

                // The argument is only cast and then ignored; the branch returns Unit, and its
                // single visible effect is a ClassCastException when given anything other than
                // ReceiverExtensions.
                return Unit
            }
            13 -> {
                val module = p1 as Module
                module.factory(definition = PlatformDefinitionLambda(7) as Definition<DiscoverViewModel>)
                module.factory(definition = PlatformDefinitionLambda(12) as Definition<Gson>)
                module.factory(definition = PlatformDefinitionLambda(13) as Definition<LogReporter>)
                module.factory(definition = PlatformDefinitionLambda(14) as Definition<CreateBannerAdUseCaseImpl>)
                module.factory(definition = PlatformDefinitionLambda(15) as Definition<DiscoverSearchUseCase>)
                // Indexes 2 to 6 come after 7, 12 to 15 in the call order; only the index chosen,
                // not the position, decides which type each definition produces.
                module.factory(definition = PlatformDefinitionLambda(2) as Definition<PermissionHelper>)
                module.factory(definition = PlatformDefinitionLambda(3) as Definition<InterstitialAdSettingsHolder>)
                module.factory(definition = PlatformDefinitionLambda(4) as Definition<ShouldShowInterstitialAdUseCaseImpl>)
                module.factory(definition = PlatformDefinitionLambda(5) as Definition<LoadPromptsUseCaseImpl>)
                module.factory(definition = PlatformDefinitionLambda(6) as Definition<UserSettingsHolder>)
                module.factory(definition = PlatformDefinitionLambda(8) as Definition<ImageLoader>)
                module.single(definition = PlatformDefinitionLambda(9) as Definition<PreferenceStore>)
                module.single(definition = PlatformDefinitionLambda(10) as Definition<ProviderFactory>)
                // Named in full because another GetPromptByIdUseCaseImpl from the main feature is
                // imported; the two are distinct classes and so distinct Koin keys.
                module.single(definition = PlatformDefinitionLambda(11) as Definition<homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.GetPromptByIdUseCaseImpl>)

                return Unit
            }
            14 -> {
                val module = p1 as Module
                // binds adds extra types under which the same singleton resolves, so asking Koin
                // for ActivityLifecycleObserver or ForegroundObserver returns this one
                // AppLifecycleHandler instance.
                module.single(definition = PlatformDefinitionLambda(16) as Definition<AppLifecycleHandler>)
                    .binds(arrayOf(ActivityLifecycleObserver::class, ForegroundObserver::class))
                // Likewise the single BackgroundTaskScheduler is returned for
                // NetworkChangeListener and ConnectivityObserver, so all three lookups share
                // state.
                module.single(definition = PlatformDefinitionLambda(17) as Definition<BackgroundTaskScheduler>)
                    .binds(arrayOf(NetworkChangeListener::class, ConnectivityObserver::class))

                return Unit
            }
            15 -> {
                val it = p1 as SessionState

                // From here on each branch reads one field of a stored message and returns it
                // unchanged, so it can serve as a selector passed to code that maps over that
                // message.
                return it.newSession
            }
            16 -> {
                val it = p1 as FirebaseLimits

                // FirebaseLimits has two getters, this one and branch 17, each reading a single
                // field.
                return it.firebaseFrequencyOfLimitsInDays
            }
            17 -> {
                val it = p1 as FirebaseLimits

                return it.firebaseNumberLimit
            }
            18 -> {
                val it = p1 as UsageLimits

                // UsageLimits has three getters: branches 18, 19 and 20.
                return it.inviteFreeUsesLimit
            }
            19 -> {
                val it = p1 as UsageLimits

                return it.freeUsesLimit
            }
            20 -> {
                val it = p1 as UsageLimits

                return it.lastTimeSuccessRequestChatMillis
            }
            21 -> {
                val it = p1 as InterstitialAdState

                // InterstitialAdState fields are read by branches 21 and 22.
                return it.lastTimeSuccessInterstitialAdWatched
            }
            22 -> {
                val it = p1 as InterstitialAdState

                return it.newSession
            }
            23 -> {
                val it = p1 as TaskLimits

                // TaskLimits fields are read by branches 23 to 26, one field each.
                return it.bookmarksAddedCount
            }
            24 -> {
                val it = p1 as TaskLimits

                return it.closeResultsScreen
            }
            25 -> {
                val it = p1 as TaskLimits

                return it.aboveSolvingTaskLimit
            }
            26 -> {
                val it = p1 as TaskLimits

                return it.likeTaskCount
            }
            27 -> {
                val it = p1 as WolframSettings

                // Unlike the other getters, this one wraps the field in a new BooleanFlag on every
                // call instead of returning it directly.
                return BooleanFlag(it.proButton)
            }
            28 -> {
                val it = p1 as BonusState

                // BonusState is read here and by the else branch.
                return it.countOfBonuses
            }
            else -> {
                // The else branch handles index 29 and also any other index not matched above,
                // including negative ones, so an unexpected index reads lastToken and needs a
                // BonusState argument.
                val it = p1 as BonusState

                return it.lastToken
            }
        }
    }
}
