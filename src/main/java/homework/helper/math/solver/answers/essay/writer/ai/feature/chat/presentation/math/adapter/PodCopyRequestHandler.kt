/*
 * Each call dispatches a new PodCopyHandler bound to the adapter, so copying happens once that
 * handler receives a pod item.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

internal class PodCopyRequestHandler(
    private val dispatcher: ActionSink,
    private val holder: MathChatAdapter,
) : Function0<Unit> {
    override fun invoke() {
        dispatcher.dispatch(
            PodCopyHandler(holder = holder)
        )
    }
}
