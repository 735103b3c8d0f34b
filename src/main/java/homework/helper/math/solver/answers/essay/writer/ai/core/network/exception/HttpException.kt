/*
 * Models HTTP failures as a sealed hierarchy carrying a status code and optional message, so
 * callers can branch exhaustively between server, client and unknown errors.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.exception

/**
 * Exception representing HTTP errors.
 */
sealed class HttpException(
    val code: Int,
    override val message: String?,
) : Throwable() {

    class ServerError(code: Int, message: String?) : HttpException(code, message)

    class ClientError(code: Int, message: String?) : HttpException(code, message)

    /**
     * Any other unknown exception.
     */
    class UnknownRestError : HttpException(-1, null)
}
