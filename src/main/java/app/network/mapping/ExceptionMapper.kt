/*
 * Maps network-layer failures onto SolvoApiException subtypes, keeping the original message;
 * anything unrecognised becomes OtherException.
 */
package app.network.mapping

import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.HttpException
import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.NoInternetConnectionException
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import java.net.HttpURLConnection
import homework.helper.math.solver.answers.essay.writer.ai.core.network.exception.TimeoutException

/**
 * An extension on any Throwable, so a caught exception converts in one call; a null message is
 * passed on as it is.
 */
fun Throwable.toSolvoApiException(): SolvoApiException =
    when (this) {
        is NoInternetConnectionException -> SolvoApiException.NoInternetConnectionException(message)
        is TimeoutException -> SolvoApiException.TimeoutException(message)
        is HttpException.ClientError -> {
            val message = message

            // Client errors split by HTTP status: 401 gives ClientUnauthorizedException, 412 gives
            // ClientOutdatedException, and any other code, such as 404, falls to OtherException.
            when (code) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> SolvoApiException.ClientUnauthorizedException(message)
                HttpURLConnection.HTTP_PRECON_FAILED -> SolvoApiException.ClientOutdatedException(message)
                else -> SolvoApiException.OtherException(message)
            }
        }
        else -> SolvoApiException.OtherException(message)
    }
