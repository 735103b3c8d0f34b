/*
 * Wraps each requested ActionType in a new PodBitmapActionHandler and dispatches it, so the bitmap
 * action runs only once that handler is invoked with a pod item.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal class PodBitmapActionRequestHandler(
    private val dispatcher: ActionSink,
    private val holder: MathChatAdapter,
) : Function1<ActionType, Unit> {
    override fun invoke(actionType: ActionType) {
        dispatcher.dispatch(
            PodBitmapActionHandler(
                holder = holder,
                actionType = actionType,
            )
        )
    }
}
