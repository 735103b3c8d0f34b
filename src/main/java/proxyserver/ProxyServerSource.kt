/*
 * An OkHttp interceptor that passes every request on unchanged. Before it does, it fills the
 * shared settings' token if the token is still empty, reading the system property and falling back
 * to the default constant.
 */
package proxyserver

import okhttp3.Interceptor
import okhttp3.Response
import proxysettings.ProxyServerSettings

/**
 * Fills the proxy token the settings start without, from the `proxy.server.token` setting (a
 * placeholder by default), before the request goes on to the auth interceptor.
 */
class ProxyServerSource(
    private val repository: ProxyServerSettings,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Only an empty token is replaced, so a token set elsewhere is kept. The property is read
        // again on each request until a non-empty value is stored.
        if (repository.token.isEmpty()) {
            repository.token = System.getProperty(TOKEN_SETTING, DEFAULT_TOKEN)
        }
        return chain.proceed(chain.request())
    }

    private companion object {
        const val TOKEN_SETTING = "proxy.server.token"
        const val DEFAULT_TOKEN = "YOUR_PROXY_SERVER_TOKEN"
    }
}
