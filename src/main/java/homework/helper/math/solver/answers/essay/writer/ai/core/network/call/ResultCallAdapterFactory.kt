/*
 * Once registered with Retrofit, it claims only Call<Result<X>> return types and hands out an
 * adapter that wraps each call in ResultCall.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.call

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts suspend API functions that return Result<T> (Retrofit sees them as Call<Result<T>>);
 * any other return type is left to Retrofit's own adapters.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to try the next factory; a raw type with no parameter is
        // refused too.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, callType)

        return object : CallAdapter<Any, Call<Result<Any>>> {
            // Retrofit converts the body as X, the type inside Result; for Result<User>, that is
            // User.
            override fun responseType(): Type = resultType

            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call)
        }
    }
}
