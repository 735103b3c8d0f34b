/*
 * Builds OkHttp interceptors from the proxy settings and a given logging interceptor, each exposed
 * as a field for client builders to add.
 */
package networkimpl

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import proxysettings.ProxyServerSettings
import java.io.IOException
import java.io.InterruptedIOException

/**
 * The interceptors of the app's HTTP clients: the auth header, one retry of a request whose
 * connection failed, and the logging of what goes over the network.
 */
class HttpInterceptors(
    private val settings: ProxyServerSettings,
    loggingInterceptor: HttpLoggingInterceptor,
) {
    /**
     * settings.token is read on every request, so a changed token is used from the next call on.
     * header replaces any Auth-Token already present.
     */
    val authInterceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header(AUTH_HEADER, settings.token)
                .build()
        )
    }

    // A timeout is not retried: the request may have reached the server.
    val retryInterceptor = Interceptor { chain ->
        try {
            chain.proceed(chain.request())
        } catch (e: InterruptedIOException) {
            throw e
        } catch (e: IOException) {
            // Retries exactly once; if the second attempt throws too, the exception reaches the
            // caller.
            chain.proceed(chain.request())
        }
    }

    val networkInterceptor: Interceptor = loggingInterceptor

    private companion object {
        const val AUTH_HEADER = "Auth-Token"
    }
}
