/*
 * Declares Koin definitions for app lifecycle handling, the clock, device and file helpers, the
 * referral web navigator and the proxy server's HTTP pieces. A single gives one shared instance
 * for the container's life, and a factory gives a new one per request. Each get() is resolved by
 * the type of the parameter it fills, so those types need definitions in some loaded module.
 */
package homework.helper.math.solver.answers.essay.writer.ai.di

import app.device.info.ActivityHolder
import app.device.info.DeviceIdProvider
import app.device.info.UriFileResolver
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.instacart.truetime.time.TrueTimeImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.network.converters.EnumToLowerCaseJsonConverter
import lifecycle.ActivityLifecycleObserver
import lifecycle.AppLifecycleHandler
import lifecycle.BackgroundTaskScheduler
import lifecycle.ConnectivityObserver
import lifecycle.ForegroundObserver
import lifecycle.NetworkChangeListener
import navigation.WebViewNavigator
import networkapi.RetrofitFactoryProvider
import networkimpl.HttpInterceptors
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory
import truetime.TrueTimeManager

/**
 * The app lifecycle definitions (SwitchLambda 14): one handler and one scheduler, each also bound
 * to both of its observer types.
 */
val appLifecycleModule = module {
    // binds makes this one instance resolvable under each listed interface too. A request for
    // ForegroundObserver returns the same handler as a request for AppLifecycleHandler.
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
    // androidApplication() needs Koin started with an Android context; without one, resolving
    // these factories throws.
    factory { UriFileResolver(androidApplication()) }
    // Each FileManagerImpl gets its own new UriFileResolver, because the resolver is a factory.
    factory { FileManagerImpl(androidApplication(), get<UriFileResolver>()) }
    factory { DeviceIdProvider(androidApplication()) }
}

/** The referral source (ModuleInitializer 27). */
val referralSourceModule = module {
    factory { WebViewNavigator(androidContext()) }
}

/**
 * The HTTP parts the "ProxyServer" Retrofit and client take (libProxyServerModule), configured as
 * core/network/di/NetworkModule.kt configures them: no body logging; Gson with snake_case names and
 * lower-case enums.
 */
val proxyServerNetworkModule = module {
    // Level.NONE makes the logging interceptor log nothing, neither headers nor bodies.
    factory { HttpInterceptors(get(), HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }) }
    factory { RetrofitFactoryProvider(get()) }
    factory {
        val gsonBuilder = GsonBuilder().apply {
            enableComplexMapKeySerialization()
            // A hierarchy adapter covers every enum type, not only Enum itself.
            registerTypeHierarchyAdapter(Enum::class.java, EnumToLowerCaseJsonConverter())
            // Field names are written and read as snake_case: a field userId maps to the JSON key
            // user_id.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }

        GsonConverterFactory.create(gsonBuilder.create())
    }
}
