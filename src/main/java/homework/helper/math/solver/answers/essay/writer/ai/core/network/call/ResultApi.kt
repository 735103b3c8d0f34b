/*
 * Wraps a Retrofit service in a dynamic proxy that forwards every call to the real implementation
 * and corrects how a Result returned at once is boxed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.call

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import retrofit2.Retrofit

/**
 * A reflective handle to the unboxing method of the Result inline class, looked up once for all
 * calls.
 */
private val unboxResult = Result::class.java.getMethod("unbox-impl")

/**
 * Creates [service] through Retrofit for suspend functions that return Result<T>. When a call ends
 * before its caller has suspended (a refused connection can), Retrofit hands the Result back boxed,
 * while Kotlin takes a value returned at once as unboxed and only unboxes a resumed one: such a value
 * is unboxed here, or the caller would see its Result wrapped in a second one.
 */
fun <T> Retrofit.createResultApi(service: Class<T>): T {
    val api = create(service)
    return service.cast(Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        val value = try {
            method.invoke(api, *args.orEmpty())
        } catch (e: InvocationTargetException) {
            // Rethrows the service's own exception rather than the reflection wrapper around it.
            throw e.targetException
        }
        if (value is Result<*> && args?.lastOrNull() is Continuation<*>) unboxResult.invoke(value) else value
    })
}
