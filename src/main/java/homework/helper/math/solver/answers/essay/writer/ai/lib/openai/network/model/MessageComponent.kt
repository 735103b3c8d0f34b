/*
 * Models a chat message as one of two roles-bearing shapes: Input holds a list of Content parts,
 * Output a plain string.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

internal sealed interface MessageComponent {

    val role: Role

    data class Input(
        override val role: Role,
        val content: List<Content>
    ) : MessageComponent

    data class Output(
        override val role: Role,
        val content: String,
        val refusal: String? = null
    ) : MessageComponent
}
