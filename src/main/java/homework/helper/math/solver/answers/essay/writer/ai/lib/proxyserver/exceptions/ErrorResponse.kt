/*
 * Holds an error's status code, label and message, optionally nesting an inner error.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions

data class ErrorResponse(
    val statusCode: Int,
    val error: String,
    val message: String,
    val innerException: InnerErrorResponse? = null
)
