/*
 * Turns a chosen ActionType into a PodActionClickHandler and hands it to the ActionSink, so the
 * action reaches the adapter only when that handler is invoked with a pod item.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action.ActionType

internal class PodActionSelectedHandler(
    private val dispatcher: ActionSink,
    private val holder: MathChatAdapter,
) : Function1<ActionType, Unit> {
    override fun invoke(action: ActionType) {
        dispatcher.dispatch(
            PodActionClickHandler(
                holder = holder,
                actionType = action
            )
        )
    }
}
