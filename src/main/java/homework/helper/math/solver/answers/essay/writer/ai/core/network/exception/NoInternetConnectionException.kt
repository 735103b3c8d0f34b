/*
 * An IOException subtype signalling no connectivity, with a caller-supplied message.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.exception

import java.io.IOException

class NoInternetConnectionException(override val message: String?) : IOException()
