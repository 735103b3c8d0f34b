/*
 * Wraps a LikeMetadata so it nests under a single metadata field.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.event.network.model.like

data class LikeRequest(
    val metadata: LikeMetadata)
