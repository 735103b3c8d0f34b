package homework.helper.math.solver.answers.essay.writer.ai.di

import com.instacart.truetime.time.TrueTimeImpl
import lifecycle.ActivityLifecycleObserver
import lifecycle.AppLifecycleHandler
import lifecycle.BackgroundTaskScheduler
import lifecycle.ConnectivityObserver
import lifecycle.ForegroundObserver
import lifecycle.NetworkChangeListener
import navigation.WebViewNavigator
import org.koin.dsl.binds
import org.koin.dsl.module
import truetime.TrueTimeManager

/**
 * The app lifecycle definitions (SwitchLambda 14): one handler and one scheduler, each also bound
 * to both of its observer types.
 */
val appLifecycleModule = module {
    single { AppLifecycleHandler() } binds arrayOf(ActivityLifecycleObserver::class, ForegroundObserver::class)
    single { BackgroundTaskScheduler() } binds arrayOf(NetworkChangeListener::class, ConnectivityObserver::class)
}

/**
 * The clock definitions of the platform module (KoinModuleDispatcher 18); the manager is built
 * when Koin starts.
 */
val trueTimeModule = module {
    single { TrueTimeImpl() }
    single(createdAtStart = true) { TrueTimeManager(get()) }
}

/** The referral source (ModuleInitializer 27). */
val referralSourceModule = module {
    factory { WebViewNavigator() }
}
