/*
 * Implements one two-argument function whose behaviour is fixed by the integer type given at
 * construction. Most type values build a single dependency from the KoinScope passed as the first
 * argument, while types 1 to 4 are folding steps over the elements of a coroutine context. The
 * factory branches resolve their collaborators from the scope by class, so several rely on objects
 * built by other branches, such as the review manager, the interceptors and the referral API. In a
 * fold step the first argument is the running accumulator and the second is the current element,
 * and the returned value becomes the next accumulator.
 */
package app.di4

import ads.AdsManager
import analytics.qonversion.AnalyticsManager
import analytics.qonversion.QonversionAnalytics
import analyticstrackers.AnalyticsTracker
import analyticstrackers.ApplicationTracker
import analyticstrackers.ContextTracker
import android.app.Application
import android.content.Context
import androidcontext.androidApplication
import androidcontext.androidContext
import api.ReferralCallApi
import client.ClientHolder
import client.StoreRepository
import collector.Collector
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import component.ClientComponent
import app.di3.DispatcherHolder
import coroutines.ThreadContextElement
import coroutines.createCoroutineScope
import coroutinestate.CoroutineScopeHolder
import coroutinestate.ThreadContextState
import db.ReviewPolicy
import developer.DeveloperSettings
import app.device.info.AppVersionProvider
import app.device.info.DeviceIdProvider
import app.device.info.ResourceHelper
import dispatchers.CoroutineDispatcher
import dispatchers.DispatcherProvider
import homework.helper.math.solver.answers.essay.writer.ai.core.network.converters.EnumToLowerCaseJsonConverter
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FirebaseConfigOneTimeParameterRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.ReviewLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AppsflyerTracker
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.inapp.review.manager.impl.InAppReviewManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.client.impl.ReferralInviteClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl.InviteProxyServerRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.config.FreeLimitsConfigAdapter
import homework.helper.math.solver.answers.essay.writer.feature.like.domain.impl.PromptUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionViewModel
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackViewModel
import injection.KoinScope
import app.interceptor.ProceedInterceptor
import interceptors.ContextInterceptor
import kotlin.coroutines.CoroutineContext
import lifecycle.ActivityLifecycleObserver
import logging.LoggingInterceptor
import mapper.Mapper
import app.tls.KoinQualifierFactory
import okhttp3.logging.HttpLoggingInterceptor
import profile.ProfileViewModel
import prompts.PromptsManager
import qualifier.KoinQualifier
import resource.ResourceProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import review.ReviewClient
import store.Store
import time.TrueTimeManager
import tracking.AnalyticsAdapter
import webview.WebViewNavigator

/**
 * Definition bodies selected by [type]: dependency factories resolved from a [KoinScope]
 * and the folding steps used for thread context elements of a coroutine context.
 */
class ModuleDefinitions(@JvmField val type: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Factory branches read only the first argument and ignore the second. Any branch that casts
     * the first argument to KoinScope throws ClassCastException if given anything else. Types 9,
     * 13, 14, 16, 18 and 25 read neither argument.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (type) {
            0 -> {
                // Builds FreeLimitsConfigAdapter from the config manager and the one-time
                // parameter repository, both resolved without a qualifier.
                val scope = first as KoinScope
                val configManager = scope.get(ConfigManager::class, null, null) as ConfigManager
                val parameterRepository = scope.get(
                    FirebaseConfigOneTimeParameterRepositoryImpl::class, null, null
                ) as FirebaseConfigOneTimeParameterRepositoryImpl
                FreeLimitsConfigAdapter(configManager, parameterRepository)
            }
            1 -> {
                // Counts the elements of a context.
                (first as Int) + 1
            }
            2 -> {
                // Counts the thread context elements; a single element is returned as itself.
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // The accumulator takes three shapes: 0 at the start, a single element after
                    // the first match, or a count. Starting from 0, element A returns A itself;
                    // element B then sees a non-Int accumulator, so intValue is 1 and the result
                    // is 2; element C gives 3. Elements that are not thread context elements pass
                    // the accumulator through unchanged.
                    val count = first as? Int
                    val intValue = count ?: 1
                    if (intValue == 0) element else intValue + 1
                } else {
                    first
                }
            }
            3 -> {
                // Finds the first thread context element.
                val found = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                // Once a match is held in the accumulator, later elements are ignored, so the fold
                // must start from null. If no element matches, the result stays null.
                found ?: element as? ThreadContextElement<*>
            }
            4 -> {
                // Updates each thread context element and remembers its previous value.
                val state = first as ThreadContextState
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val contextElement = element as ThreadContextElement<Any?>
                    // updateThreadContext installs the element's value for the given context and
                    // returns the value it replaced. That old value is kept so it can be restored
                    // later.
                    val oldValue = contextElement.updateThreadContext(state.context)
                    // The index is read once and used for both arrays, so values[i] and
                    // elements[i] always belong to the same element. Both arrays need a slot for
                    // every thread context element in the context, or the write goes past their
                    // end.
                    val index = state.index
                    state.values[index] = oldValue
                    state.index = 1 + index
                    state.elements[index] = contextElement
                }
                state
            }
            5 -> {
                val scope = first as KoinScope
                val context = scope.get(Context::class, null, null) as Context
                // Uses the application-wide context when one exists and falls back to the resolved
                // context only when applicationContext is null.
                val applicationContext: Context? = context.applicationContext
                val reviewContext = applicationContext ?: context
                com.google.android.play.core.review.b_2(ReviewClient(reviewContext))
            }
            6 -> {
                val scope = first as KoinScope
                val reviewPolicy = scope.get(ReviewPolicy::class, null, null) as ReviewPolicy
                // Resolves ReviewPolicy (type 7) and the review limits and user settings
                // repositories. It also resolves b_2, the class that type 5 creates.
                val reviewLimitsRepository = scope.get(
                    ReviewLimitsDataStoreRepositoryImpl::class, null, null
                ) as ReviewLimitsDataStoreRepositoryImpl
                val userSettingsRepository = scope.get(
                    UserSettingsDataStoreRepositoryImpl::class, null, null
                ) as UserSettingsDataStoreRepositoryImpl
                val reviewManager = scope.get(
                    com.google.android.play.core.review.b_2::class, null, null
                ) as com.google.android.play.core.review.b_2
                // The argument order differs from the order in which the values were resolved: the
                // b_2 instance comes first and the policy last.
                InAppReviewManagerImpl(reviewManager, reviewLimitsRepository, userSettingsRepository, reviewPolicy)
            }
            7 -> {
                val scope = first as KoinScope
                val configManager = scope.get(ConfigManager::class, null, null) as ConfigManager
                ReviewPolicy(configManager)
            }
            8 -> {
                val scope = first as KoinScope
                val resourceHelper = scope.get(ResourceHelper::class, null, null) as ResourceHelper
                ResourceProvider(resourceHelper)
            }
            9 -> {
                // Lenient mode lets Gson accept JSON that strict parsing would reject. Because the
                // enum converter is registered as a type-hierarchy adapter, it covers every enum
                // subclass, not only Enum itself.
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setLenient()
                        .registerTypeHierarchyAdapter(
                            Enum::class.java,
                            EnumToLowerCaseJsonConverter()
                        )
                        .setFieldNamingPolicy(
                            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
                        )
                        .create()
                )
            }
            10 -> {
                val scope = first as KoinScope
                WebViewNavigator(scope.androidContext())
            }
            11 -> {
                val scope = first as KoinScope
                val store = scope.get(Store::class, null, null) as Store
                val mapper = scope.get(Mapper::class, null, null) as Mapper
                // Store comes from type 13 and Mapper from type 18 when those are the
                // registrations for these classes.
                StoreRepository(store, mapper)
            }
            12 -> {
                val scope = first as KoinScope
                val loggingInterceptor = scope.get(LoggingInterceptor::class, null, null) as LoggingInterceptor
                val proceedInterceptor = scope.get(ProceedInterceptor::class, null, null) as ProceedInterceptor
                val contextInterceptor = scope.get(ContextInterceptor::class, null, null) as ContextInterceptor
                // The three interceptors are resolved by class, matching what types 15, 16 and 17
                // build. They are passed as proceed, logging, context, which is not the order in
                // which they were looked up.
                ClientHolder(proceedInterceptor, loggingInterceptor, contextInterceptor)
            }
            // Returns the Store object itself, so every resolution yields the same instance. Type
            // 25 does the same with ProfileViewModel.
            13 -> Store
            // Unlike the object branches, this creates a new ClientComponent on every call.
            14 -> ClientComponent()
            15 -> {
                val scope = first as KoinScope
                // The collector and its retention period are prepared, but the interceptor built here takes none of them.
                val context: Context = scope.androidContext()
                val retentionPeriod = RetentionManager.Period.ONE_HOUR
                val collector = Collector()
                scope.androidContext()
                ProceedInterceptor()
            }
            16 -> {
                LoggingInterceptor().apply {
                    // Level NONE makes the interceptor log nothing unless its level is changed
                    // after construction.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            }
            17 -> {
                val scope = first as KoinScope
                ContextInterceptor(scope.androidContext())
            }
            18 -> Mapper()
            19 -> {
                val scope = first as KoinScope
                val resourceHelper = scope.get(ResourceHelper::class, null, null) as ResourceHelper
                val promptUseCase = scope.get(PromptUseCaseImpl::class, null, null) as PromptUseCaseImpl
                val analyticsAdapter = scope.get(AnalyticsAdapter::class, null, null) as AnalyticsAdapter
                // The constructor takes the prompt use case first, even though the resource helper
                // was resolved first.
                DislikeSelectOptionViewModel(promptUseCase, resourceHelper, analyticsAdapter)
            }
            20 -> {
                val scope = first as KoinScope
                val promptUseCase = scope.get(PromptUseCaseImpl::class, null, null) as PromptUseCaseImpl
                val analyticsAdapter = scope.get(AnalyticsAdapter::class, null, null) as AnalyticsAdapter
                UserFeedbackViewModel(promptUseCase, analyticsAdapter)
            }
            21 -> {
                val scope = first as KoinScope
                val promptsManager = scope.get(PromptsManager::class, null, null) as PromptsManager
                PromptUseCaseImpl(promptsManager)
            }
            22 -> {
                val scope = first as KoinScope
                val analyticsManager = scope.get(AnalyticsManager::class, null, null) as AnalyticsManager
                AnalyticsAdapter(analyticsManager)
            }
            23 -> {
                val scope = first as KoinScope
                val resourceHelper = scope.get(ResourceHelper::class, null, null) as ResourceHelper
                val billingRepository = scope.get(BillingRepositoryImpl::class, null, null) as BillingRepositoryImpl
                val developerSettings = scope.get(DeveloperSettings::class, null, null) as DeveloperSettings
                val appVersionProvider = scope.get(AppVersionProvider::class, null, null) as AppVersionProvider
                val deviceIdProvider = scope.get(DeviceIdProvider::class, null, null) as DeviceIdProvider
                // The billing repository is resolved second but passed last. The order of the
                // constructor arguments must match the parameters of DeveloperOptionsViewModel.
                DeveloperOptionsViewModel(
                    resourceHelper,
                    developerSettings,
                    appVersionProvider,
                    deviceIdProvider,
                    billingRepository
                )
            }
            24 -> {
                val scope = first as KoinScope
                val adsManager = scope.get(AdsManager::class, null, null) as AdsManager
                DeveloperSettings(adsManager)
            }
            25 -> ProfileViewModel
            26 -> {
                val scope = first as KoinScope
                val profile = scope.get(ProfileViewModel::class, null, null) as ProfileViewModel
                val defaultDispatcher: CoroutineDispatcher = DispatcherHolder.dispatcher
                // A new coroutine scope is created on each resolution from
                // DispatcherProvider.instance. It is passed only to the third tracker.
                val trackerScope: CoroutineScopeHolder = createCoroutineScope(DispatcherProvider.instance)
                val application: Application = scope.androidApplication()
                val applicationTracker = ApplicationTracker(application)
                val applicationContext: Context = scope.androidApplication().applicationContext
                val contextTracker = ContextTracker(applicationContext)
                val trackerApplication: Application = scope.androidApplication()
                val lifecycleObserver = scope.get(
                    ActivityLifecycleObserver::class, null, null
                ) as ActivityLifecycleObserver
                // The list order, application tracker, context tracker, then the third tracker, is
                // the order in which QonversionAnalytics receives its trackers.
                val trackers = listOf<AnalyticsTracker>(
                    applicationTracker,
                    contextTracker,
                    AppsflyerTracker(trackerApplication, trackerScope, lifecycleObserver)
                )
                QonversionAnalytics(scope.androidApplication(), trackers)
            }
            27 -> {
                val scope = first as KoinScope
                val proxyQualifier: KoinQualifier = KoinQualifierFactory.named("ProxyServerDefault")
                // The qualifier selects the Retrofit instance registered under the name
                // ProxyServerDefault. An unqualified lookup would resolve a different
                // registration, or none.
                val retrofit = scope.get(Retrofit::class, null, proxyQualifier) as Retrofit
                // Retrofit.create generates an implementation of the ReferralCallApi interface
                // backed by this Retrofit instance's base URL and converters.
                val referralCallApi: ReferralCallApi = retrofit.create(ReferralCallApi::class.java)
                referralCallApi
            }
            28 -> {
                val scope = first as KoinScope
                val deviceIdProvider = scope.get(DeviceIdProvider::class, null, null) as DeviceIdProvider
                // ReferralCallApi is resolved without a qualifier, which matches what type 27
                // returns.
                val referralCallApi = scope.get(ReferralCallApi::class, null, null) as ReferralCallApi
                ReferralInviteClientImpl(referralCallApi, deviceIdProvider)
            }
            else -> {
                // Every type not matched above reaches this branch, including 29 and any negative
                // or larger value, and builds the invite repository.
                val scope = first as KoinScope
                val trueTimeManager = scope.get(TrueTimeManager::class, null, null) as TrueTimeManager
                val userInviteRepository = scope.get(
                    UserInviteDataStoreRepositoryImpl::class, null, null
                ) as UserInviteDataStoreRepositoryImpl
                val inviteClient = scope.get(ReferralInviteClientImpl::class, null, null) as ReferralInviteClientImpl
                // The invite client is resolved as the concrete ReferralInviteClientImpl class,
                // the class built by type 28.
                InviteProxyServerRepositoryImpl(inviteClient, trueTimeManager, userInviteRepository)
            }
        }
    }
}
