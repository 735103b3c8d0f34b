package homework.helper.math.solver.answers.essay.writer.ai.di

import app.device.info.ActivityHolder
import app.device.info.UriFileResolver
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import org.koin.android.ext.koin.androidApplication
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
    // the rest of KoinModuleDispatcher 18 that the app's classes need
    single { ActivityHolder() }
    factory { UriFileResolver(androidApplication()) }
    factory { FileManagerImpl(androidApplication(), get<UriFileResolver>()) }
}

/** The referral source (ModuleInitializer 27). */
val referralSourceModule = module {
    factory { WebViewNavigator() }
}
