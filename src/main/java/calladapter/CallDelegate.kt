/*
 * Wraps a Retrofit call so callers always get a successful response holding either a converted
 * value or an error value. enqueue and execute pass answers through toValue, which sorts them by
 * status and body. Failures go through toNetworkException first. The subclass's convertValue or
 * wrapError then builds the result, and the remaining Call methods forward to the wrapped call.
 */
package calladapter

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.HttpException
import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.NoInternetConnectionException
import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.TimeoutException
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.ErrorResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A Retrofit call that never fails: the value of a successful answer goes through convertValue,
 * an error answer or a failure goes through wrapError as one of the core network exceptions.
 */
abstract class CallDelegate<TIn, TOut>(
    protected val proxy: Call<TIn>,
) : Call<TOut> {

    abstract fun wrapError(throwable: Throwable): TOut

    abstract fun convertValue(value: TIn): TOut

    /**
     * Subclasses must clone the wrapped call into a new delegate, since a Retrofit call runs only
     * once.
     */
    abstract override fun clone(): Call<TOut>

    override fun enqueue(callback: Callback<TOut>) {
        proxy.enqueue(object : Callback<TIn> {
            override fun onResponse(call: Call<TIn>, response: Response<TIn>) {
                callback.onResponse(this@CallDelegate, Response.success(toValue(response)))
            }

            override fun onFailure(call: Call<TIn>, t: Throwable) {
                // Transport failures also come back through onResponse, so callback.onFailure is
                // never called.
                callback.onResponse(this@CallDelegate, Response.success(wrapError(t.toNetworkException())))
            }
        })
    }

    override fun execute(): Response<TOut> = try {
        Response.success(toValue(proxy.execute()))
    } catch (e: IOException) {
        Response.success(wrapError(e.toNetworkException()))
    }

    override fun isExecuted(): Boolean = proxy.isExecuted

    override fun cancel() = proxy.cancel()

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun request(): Request = proxy.request()

    override fun timeout(): Timeout = proxy.timeout()

    /**
     * For example, a 404 with the body {"message":"not found"} gives ClientError(404, "not
     * found"), and a 503 gives ServerError with its message.
     */
    private fun toValue(response: Response<TIn>): TOut {
        val body = response.body()
        return when {
            response.isSuccessful && body != null -> convertValue(body)
            // A 2xx answer with no body, such as a 204, becomes an unknown REST error rather than
            // a value.
            response.isSuccessful -> wrapError(HttpException.UnknownRestError())
            // The server's ErrorResponse message is kept; without one, the status line's text.
            response.code() in 400..499 -> wrapError(HttpException.ClientError(response.code(), response.errorMessage()))
            else -> wrapError(HttpException.ServerError(response.code(), response.errorMessage()))
        }
    }

    private fun Response<TIn>.errorMessage(): String? {
        // string() consumes the error body, so it can be read only once per response.
        val errorBody = errorBody()?.string()
        val errorResponse = try {
            // Gson throws a RuntimeException subclass on malformed text, so a non-JSON body falls
            // back to the status message. An empty body makes fromJson return null and falls back
            // the same way.
            errorGson.fromJson(errorBody, ErrorResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
        return errorResponse?.message ?: message()
    }

    /**
     * Timeouts and unreachable or unresolvable hosts become the app's own exceptions; anything
     * else passes through unchanged.
     */
    private fun Throwable.toNetworkException(): Throwable = when (this) {
        is SocketTimeoutException -> TimeoutException()
        is UnknownHostException, is ConnectException -> NoInternetConnectionException(message)
        else -> this
    }

    private companion object {
        // The server's error bodies use the same snake_case names as its answers.
        val errorGson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }
}
