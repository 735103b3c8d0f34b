/*
 * An IOException subtype for socket timeouts whose message is fixed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.exception

import java.io.IOException

class TimeoutException : IOException() {
    override val message: String = "Socket Timeout"
}
