package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.di

import proxyserver.ProxyServerRepository
import proxysettings.ProxyServerSettings
import proxyserver.ProxyServerSource
import networkimpl.HttpInterceptors
import networkapi.RetrofitFactoryProvider
import analytics.qonversion.AnalyticsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import logging.Logger

import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

val libProxyServerModule = module {

	/**
	 * Retrofit для Proxy Server.
	 */
	single<Retrofit>(qualifier = named("ProxyServer")) {
		val retrofitFactoryProvider = get<RetrofitFactoryProvider>()

		with(retrofitFactoryProvider) {
			// This resolves the unqualified OkHttpClient, the one built below with the proxy
			// interceptors, not any other client.
			val okhttpClient = get<OkHttpClient>()

			Retrofit.Builder()
				// A setting points the app at another host (e.g. the local stand-in); the placeholder otherwise.
				.baseUrl(System.getProperty("proxy.server.url", "https://proxy.example"))
				.client(okhttpClient)
				.addCallAdapterFactory(callAdapterFactory)
				.addConverterFactory(scalarsConverterFactory)
				.addConverterFactory(jsonConverterFactory)
				.build()
		}
	}

	/**
	 * OkHttpClient для Proxy Server.
	 */
	single<OkHttpClient> {
		// Both entries must implement OkHttp's Interceptor, since each is passed to
		// addInterceptor.
		val interceptors = listOf(
			get<ProxyServerRepository>(),
			get<ProxyServerSource>()
		)

		val httpInterceptors = get<HttpInterceptors>()

		OkHttpClient.Builder()
			.apply {
				// OkHttp runs application interceptors in the order added, so the two proxy
				// interceptors see each request before the auth and retry interceptors.
				for (interceptor in interceptors) {
					addInterceptor(interceptor)
				}

				addInterceptor(httpInterceptors.authInterceptor)
				addInterceptor(httpInterceptors.retryInterceptor)

				// A network interceptor runs once per actual network attempt, after redirects and
				// retries, unlike the application interceptors above.
				addNetworkInterceptor(httpInterceptors.networkInterceptor)
			}.connectTimeout(50, TimeUnit.SECONDS)
			.writeTimeout(50, TimeUnit.SECONDS)
			.readTimeout(50, TimeUnit.SECONDS)
			.build()
	}

	/**
	 * Репозиторий для работы с Proxy Server.
	 */
	single<ProxyServerRepository> {
		ProxyServerRepository(
			appMetricaRepository = get<AnalyticsManager>(),
			logger = Logger,
			userRepository = get<UserSettingsDataStoreRepositoryImpl>()
		)
	}

	/**
	 * Интерцептор Proxy Server.
	 */
	single<ProxyServerSource> {
		ProxyServerSource(
			repository = get<ProxyServerSettings>()
		)
	}

	/**
	 * Настройки для подключения к Proxy Server.
	 */
	single<ProxyServerSettings> {
		ProxyServerSettings().apply {
			// The token starts empty here; ProxyServerSource fills it from the proxy.server.token setting.
			token = ""
		}
	}
}
