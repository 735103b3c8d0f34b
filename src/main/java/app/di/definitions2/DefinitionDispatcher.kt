/*
 * Acts as one Koin factory object whose selector decides what invoke builds: most selectors treat
 * p1 as the resolving Scope and p2 as the ParametersHolder, fetch collaborators with get and
 * return a new instance, while selectors 21 and 22 are fold steps over CoroutineContext elements
 * instead. Several branches consume types that other branches construct, such as HistoryViewModel
 * using the objects from selectors 0 and 2, and the rate chain where 24 feeds the else branch and
 * both it and 25 feed 23, so those definitions must exist in the same container when a consumer
 * resolves. Any selector outside 0 to 25 falls to the else branch.
 */
package app.di.definitions2

import app.ads.AdsManager
import analytics.qonversion.AnalyticsManager
import app.bot.BotSession
import app.callback.SuspendCallbackHolder
import app.cameraanalytics.CameraAnalytics
import app.cameraevents.CameraEventTracker
import app.configvalue.ConfigValueProvider
import app.device.info.ActivityHolder
import app.device.info.ApplicationHolder
import app.device.info.ContextHolder
import app.device.info.ResourceHelper
import app.di.RateDialogViewModel
import app.dialogs.AnalyticsViewModel
import app.filters.FiltersViewModel
import app.image2.ImageCompressor
import app.mathpixapi.MathpixProxyApi
import app.prompts.PromptsManager
import app.rateconfig.RateConfigProvider
import app.ratetracking.RateTracker
import app.tracker.AnalyticsTracker
import app.ui.cameraaccess.CameraAccessView
import app.haptics.VibrationHelper

import android.view.View

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.DeleteFileUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetCompressBitmapUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetCroppedImageUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetScanPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ImageOcrByMathpixUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ShowRewardedVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.ChatHistoryInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryFilterProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl.HistoryUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.HistoryViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.domain.impl.RateUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl.MathpixClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl

import kotlin.coroutines.CoroutineContext

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

// Several Koin definition lambdas merged into one class; selector picks the definition to run.
class DefinitionDispatcher(
    val selector: Int
) : (Any, Any) -> Any {

    /**
     * The return type is Any, so callers get an untyped result. Each branch casts its arguments
     * first, and a wrong argument type fails with ClassCastException before any get call runs. The
     * selector is fixed at construction, so one instance always builds the same kind of object.
     */
    override fun invoke(p1: Any, p2: Any) = when (selector) {
        0 -> (p1 as Scope).run {
            // p2 is cast but not read here, as in most branches; the cast alone checks that a
            // ParametersHolder was passed.
            p2 as ParametersHolder
            // ConfigManager is looked up on every call; whether callers share one
            // HistoryRepositoryImpl depends on how this selector is registered, not on this
            // branch.
            HistoryRepositoryImpl(
                configManager = get<ConfigManager>()
            )
        }
        1 -> (p1 as Scope).run {
            p2 as ParametersHolder
            AnalyticsTracker(get<AnalyticsManager>())
        }
        2 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // The locals only fix lookup order: ResourceHelper and ContextHolder are fetched
            // before ChatHistoryRepositoryImpl and PromptsManager, although the constructor takes
            // them first and third.
            val resourceHelper = get<ResourceHelper>()
            val contextHolder = get<ContextHolder>()
            ChatHistoryInteractorImpl(
                resourceHelper,
                get<ChatHistoryRepositoryImpl>(),
                contextHolder,
                get<PromptsManager>()
            )
        }
        3 -> (p1 as Scope).run {
            p2 as ParametersHolder
            HistoryFilterProvider(
                get<ResourceHelper>(),
                get<PromptsManager>()
            )
        }
        4 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // Takes the same two types that selectors 0 and 2 construct, so resolving this view
            // model also triggers those definitions when they are registered for these types.
            HistoryViewModel(
                get<HistoryRepositoryImpl>(),
                get<ChatHistoryInteractorImpl>()
            )
        }
        5 -> (p1 as Scope).run {
            p2 as ParametersHolder
            AnalyticsViewModel(get<AnalyticsTracker>())
        }
        6 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // Uses the HistoryFilterProvider type that selector 3 builds, which itself needs
            // ResourceHelper and PromptsManager.
            FiltersViewModel(
                get<HistoryFilterProvider>(),
                get<ResourceHelper>()
            )
        }
        7 -> (p1 as Scope).run {
            p2 as ParametersHolder
            HistoryUseCase(get<PromptsManager>())
        }
        8 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // The qualifier must match a Retrofit definition registered under exactly that name;
            // an unqualified Retrofit is not used. Retrofit's create returns a proxy that performs
            // the HTTP calls declared on MathpixProxyApi.
            get<Retrofit>(named("ProxyServerDefault")).create(
                MathpixProxyApi::class.java
            )
        }
        9 -> (p1 as Scope).run {
            p2 as ParametersHolder
            MathpixClientImpl(get<MathpixProxyApi>())
        }
        10 -> (p1 as Scope).run {
            p2 as ParametersHolder
            GetCroppedImageUseCaseImpl(get<ApplicationHolder>())
        }
        11 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // Completes a three-step chain: selector 8 gives the API, selector 9 wraps it in
            // MathpixClientImpl, and this use case wraps that client.
            ImageOcrByMathpixUseCaseImpl(get<MathpixClientImpl>())
        }
        12 -> (p1 as Scope).run {
            val parameters = p2 as ParametersHolder
            // The only branch that reads parameters: the caller must pass an Int at resolution for
            // cameraDeviceId, otherwise the holder's get throws. The other fourteen arguments all
            // come from the scope.
            CameraViewModel(
                cameraDeviceId = parameters.get<Int>(),
                analytics = get<CameraAnalytics>(),
                vibrationHelper = get<VibrationHelper>(),
                resourceHelper = get<ResourceHelper>(),
                suspendCallbackHolder = get<SuspendCallbackHolder>(),
                cameraTracker = get<CameraEventTracker>(),
                rewardedVideo = get<ShowRewardedVideoUseCaseImpl>(),
                getCroppedImageUseCase = get<GetCroppedImageUseCaseImpl>(),
                getCompressBitmapUseCase = get<GetCompressBitmapUseCaseImpl>(),
                getScanPromptsUseCase = get<GetScanPromptsUseCaseImpl>(),
                imageOcrUseCase = get<ImageOcrByMathpixUseCaseImpl>(),
                subscriptionLimitRepository = get<SubscriptionLimitRepositoryImpl>(),
                adsDataSource = get<AdsDataSource>(),
                deleteFileUseCase = get<DeleteFileUseCaseImpl>(),
                billingRepository = get<BillingRepositoryImpl>()
            )
        }
        13 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // androidContext throws if Koin was started without an Android context. generateViewId
            // returns a fresh id on each call, so every resolution yields a view with its own id
            // that does not clash with other generated ids.
            CameraAccessView(context = androidContext()).apply {
                id = View.generateViewId()
            }
        }
        14 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // As in selectors 15 and 17, the local only makes its dependency resolve before the
            // one passed first to the constructor.
            val fileManager = get<FileManagerImpl>()
            GetCompressBitmapUseCaseImpl(
                get<ImageCompressor>(),
                fileManager
            )
        }
        15 -> (p1 as Scope).run {
            p2 as ParametersHolder
            val promptsManager = get<PromptsManager>()
            GetScanPromptsUseCaseImpl(
                get<ResourceHelper>(),
                promptsManager
            )
        }
        16 -> (p1 as Scope).run {
            p2 as ParametersHolder
            DeleteFileUseCaseImpl(get<FileManagerImpl>())
        }
        17 -> (p1 as Scope).run {
            p2 as ParametersHolder
            val activityHolder = get<ActivityHolder>()
            ShowRewardedVideoUseCaseImpl(
                get<AdsManager>(),
                activityHolder
            )
        }
        18 -> (p1 as Scope).run {
            p2 as ParametersHolder
            ConfigValueProvider(get<ConfigManager>())
        }
        19 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // Needs no definitions from the scope, so this branch cannot fail on a missing
            // dependency.
            BotSession()
        }
        20 -> (p1 as Scope).run {
            p2 as ParametersHolder
            CameraAnalytics(get<AnalyticsManager>())
        }
        21 -> {
            // Joins context elements into "a, b, c" text
            p1 as String
            p2 as CoroutineContext.Element
            // Folding from an empty string: first element E1 gives "E1" with no leading comma,
            // then E2 gives "E1, E2"; each element's toString supplies its text.
            if (p1.isEmpty()) p2.toString() else "$p1, $p2"
        }
        22 -> {
            // Adds one element to the accumulated context, keeping the interceptor outermost
            p1 as CoroutineContext
            p2 as CoroutineContext.Element
            // Context plus replaces an element whose key is already present, so folding two
            // elements with the same key keeps only the later one; distinct keys, say a Job and a
            // dispatcher, are both kept.
            p1 + p2
        }
        23 -> (p1 as Scope).run {
            p2 as ParametersHolder
            // Uses RateTracker from selector 25 and RateUseCaseImpl from the else branch, which in
            // turn needs the RateConfigProvider built by selector 24.
            RateDialogViewModel(
                get<RateTracker>(),
                get<RateUseCaseImpl>()
            )
        }
        24 -> (p1 as Scope).run {
            p2 as ParametersHolder
            RateConfigProvider(get<ConfigManager>())
        }
        25 -> (p1 as Scope).run {
            p2 as ParametersHolder
            RateTracker(get<AnalyticsManager>())
        }
        else -> (p1 as Scope).run {
            p2 as ParametersHolder
            // Reached for selector 26 and for any other unlisted value, including negatives, so an
            // unlisted selector builds this class rather than failing.
            RateUseCaseImpl(
                get<RateConfigProvider>(),
                get<UserSettingsDataStoreRepositoryImpl>()
            )
        }
    }
}
