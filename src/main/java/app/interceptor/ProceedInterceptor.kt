package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ProceedInterceptor: Interceptor {
    // Continues the chain with its current value, unchanged.
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast fails with an exception if the chain is not a RealInterceptorChain.
        val realExecution = chain as RealInterceptorChain
        return chain.proceed(realExecution.request())
    }
}
