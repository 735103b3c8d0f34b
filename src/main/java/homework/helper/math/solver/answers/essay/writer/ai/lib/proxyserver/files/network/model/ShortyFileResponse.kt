package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.model

import J5.c_2

/**
 * Only accessUrl is mapped, under the serialized name accessUrl.
 */
data class ShortyFileResponse(
    @c_2("accessUrl")
    val accessUrl: String
)
