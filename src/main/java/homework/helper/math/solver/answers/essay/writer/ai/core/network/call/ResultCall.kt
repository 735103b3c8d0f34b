/*
 * Turns Retrofit's outcome into a Result through CallDelegate's two hooks: an error becomes a
 * failure and a body becomes a success.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.call

import calladapter.CallDelegate

import retrofit2.Call

/**
 * The call behind a suspend API function that returns Result<T>: a failure comes back as
 * Result.failure instead of being thrown.
 */
class ResultCall<T : Any>(
    private val delegate: Call<T>,
) : CallDelegate<T, Result<T>>(delegate) {

    override fun wrapError(throwable: Throwable): Result<T> {
        return Result.failure(throwable)
    }

    override fun convertValue(value: T): Result<T> {
        return Result.success(value)
    }

    override fun clone(): ResultCall<T> {
        // Clones the wrapped call and wraps it again, so the copy keeps the Result mapping.
        return ResultCall(delegate.clone())
    }
}
