/*
 * Nested error detail that adds a code string to the status, label and message.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions

data class InnerErrorResponse(
    val statusCode: Int,
    val error: String,
    val code: String,
    val message: String
)
