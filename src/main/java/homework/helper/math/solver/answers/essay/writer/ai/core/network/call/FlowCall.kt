/*
 * Wraps a Retrofit call whose body is already a Flow, passing successful values through unchanged
 * and turning failures into a flow that throws when collected.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.call

import calladapter.CallDelegate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.Call

class FlowCall<T : Any>(
    private val delegate: Call<Flow<T>>,
) : CallDelegate<Flow<T>, Flow<T>>(delegate) {

    override fun wrapError(throwable: Throwable): Flow<T> {
        return flow { throw throwable }
    }

    override fun convertValue(value: Flow<T>): Flow<T> {
        return value
    }

    /**
     * Cloning the underlying call gives a fresh copy that can run even after this one has.
     */
    override fun clone(): FlowCall<T> {
        return delegate.clone().let {
            FlowCall(it)
        }
    }
}
