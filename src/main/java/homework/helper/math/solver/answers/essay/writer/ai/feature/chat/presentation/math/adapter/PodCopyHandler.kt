/*
 * Passes a pod item to the adapter's copy callback. PodCopyRequestHandler creates this handler and
 * dispatches it through the ActionSink.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.ChatItem

internal class PodCopyHandler(
    private val holder: MathChatAdapter,
) : Function1<ChatItem.MathChatMessageItem.PodBlocMessageItem, Unit> {
    override fun invoke(item: ChatItem.MathChatMessageItem.PodBlocMessageItem) {
        holder.onPodCopy(item)
    }
}
