/*
 * Koin module that wires the network stack: the API connection, the service, interceptors,
 * monitoring and the JSON converter. Only NetworkConfig is a single; every other entry builds a
 * new instance on each lookup. Koin resolves dependencies by type when an entry is looked up, so
 * entries can depend on others declared lower in the module.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.di

import client.HttpInterceptors
import client.RetrofitFactories
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import config.NetworkConfig
import connection.ApiConnection
import connectivity.ConnectivityChecker
import headers.RequestHeaders
import homework.helper.math.solver.answers.essay.writer.ai.core.network.connection.impl.ConnectionImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.network.converters.EnumToLowerCaseJsonConverter
import monitor.NetworkMonitor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory
import service.ApiService

internal val coreNetworkModule = module {
    // androidContext() only works if Koin was started with an Android context; otherwise this
    // lookup fails.
    factory<ApiConnection> { ConnectionImpl(androidContext()) }
    factory<ApiService> { RetrofitFactories(get(), get(), get()) }
    factory {
        // the logging interceptor is resolved before the other dependencies
        val loggingInterceptor = get<HttpLoggingInterceptor>()
        HttpInterceptors(get(), loggingInterceptor, get())
    }
    // NetworkConfig is referenced without a constructor call, so this entry hands out that same
    // object on every lookup.
    single { NetworkConfig }
    factory { NetworkMonitor() }
    factory {
        // Captured requests are kept for one hour, and a notification is shown while traffic is
        // recorded.
        val collector = ChuckerCollector(
            context = androidContext(),
            showNotification = true,
            retentionPeriod = RetentionManager.Period.ONE_HOUR
        )

        ChuckerInterceptor.Builder(androidContext())
            .collector(collector)
            .redactHeaders("Auth-Token", "Bearer")
            .build()
    }
    // Level NONE logs nothing; raise the level to see request and response output.
    factory { HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE } }
    factory { ConnectivityChecker(androidContext()) }
    factory { RequestHeaders() }
    factory {
        // Each lookup builds a new Gson instance. Fields map from camelCase to snake_case, so
        // userName becomes "user_name".
        val gsonBuilder = GsonBuilder().apply {
            // Map keys that are objects are written as JSON arrays of key/value pairs instead of
            // toString() strings.
            enableComplexMapKeySerialization()
            // A type hierarchy adapter applies to every enum subtype, not only to Enum itself.
            registerTypeHierarchyAdapter(Enum::class.java, EnumToLowerCaseJsonConverter()) // for enum conversion
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }

        GsonConverterFactory.create(gsonBuilder.create())
    }
}
