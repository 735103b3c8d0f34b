/*
 * Defines a closed set of API error types that callers can tell apart by type alone. Each one only
 * passes its nullable message up to Throwable.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions

import androidx.annotation.Keep

/**
 * Because the class is sealed, a when over these subclasses can be exhaustive without an else
 * branch.
 */
@Keep
sealed class SolvoApiException(message: String?) : Throwable(message) {

	class LimitTokenException(message: String?) : SolvoApiException(message)
	class TimeoutException(message: String?) : SolvoApiException(message)
	class ClientUnauthorizedException(message: String?) : SolvoApiException(message)
	class ClientOutdatedException(message: String?) : SolvoApiException(message)
	class NoInternetConnectionException(message: String?) : SolvoApiException(message)
	class OtherException(message: String?) : SolvoApiException(message)
	class AiServiceUnavailableException(message: String?) : SolvoApiException(message)
}
