/*
 * Wraps a DislikeMetadata so it nests under a single metadata field.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.dislike

data class DislikeRequest(
    val metadata: DislikeMetadata)
