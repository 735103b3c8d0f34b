/*
 * Holds one instance of each factory, so every Retrofit built from this provider shares them. The
 * Gson factory is passed in, while the Result call adapter and the scalars converter are created
 * here.
 */
package networkapi

import homework.helper.math.solver.answers.essay.writer.ai.core.network.call.ResultCallAdapterFactory
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The factories every Retrofit of the app is built with: Result<T> answers, plain strings, and
 * JSON through the given Gson converter.
 */
class RetrofitFactoryProvider(
    val jsonConverterFactory: GsonConverterFactory,
) {
    val callAdapterFactory: CallAdapter.Factory = ResultCallAdapterFactory()

    val scalarsConverterFactory: Converter.Factory = ScalarsConverterFactory.create()
}
