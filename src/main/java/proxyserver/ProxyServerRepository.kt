/*
 * Logs each request that passes this OkHttp interceptor once the chain has answered it: the
 * method, the encoded path without its query, and the status code, at debug level. The response is
 * returned untouched.
 */
package proxyserver

import analytics.qonversion.AnalyticsManager
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The proxy server's request log: each call and the status it was answered with, at debug level.
 */
class ProxyServerRepository(
    private val appMetricaRepository: AnalyticsManager,
    private val logger: Logger,
    private val userRepository: UserSettingsDataStoreRepositoryImpl,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The chain is proceeded first because the log line needs the response code. If proceed
        // throws, the exception propagates and nothing is logged.
        val response = chain.proceed(request)
        logger.log(LogLevel.DEBUG) { "ProxyServer: ${request.method} ${request.url.encodedPath} -> ${response.code}" }
        return response
    }
}
