/*
 * OkHttp interceptor that checks connectivity before every request and throws
 * NoInternetConnectionException instead of proceeding when none is available; otherwise the
 * request is rebuilt without changes and sent on down the chain.
 */
package interceptor

import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.NoInternetConnectionException
import okhttp3.Interceptor
import okhttp3.Response
import utils.DimensionUtils

class NoInternetInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!DimensionUtils.isNetworkAvailable(context)) {
            throw NoInternetConnectionException(null)
        }
        val request = chain.request()
        val builder = request.newBuilder()
        return chain.proceed(builder.build())
    }
}
