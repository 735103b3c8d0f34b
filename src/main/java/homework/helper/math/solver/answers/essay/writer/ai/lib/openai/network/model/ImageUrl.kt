/*
 * Wraps a single image address string in a one-field object.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal data class ImageUrl(val url: String)
