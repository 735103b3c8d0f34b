/*
 * Hands row-bound handlers their pod: the adapter builds a new sink on each bind, so a handler
 * always runs with the pod bound last.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

/** A pod row's receiver of action handlers: runs each with the row's bound pod. */
internal fun interface ActionSink {
    fun dispatch(handler: (ChatItem.MathChatMessageItem.PodBlocMessageItem) -> Unit)
}
