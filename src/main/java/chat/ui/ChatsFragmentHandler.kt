package chat.ui

import homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation.ChatsFragment

// action 0 opens the chat for an event, any other action shows a new item list
internal class ChatsFragmentHandler(
    val fragment: ChatsFragment,
    val action: Int
) : (Any?) -> Unit {
    /**
     * The value must be OpenGptChatEvent for action 0 and a MessageItem list otherwise; a wrong
     * type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val event = value as OpenGptChatEvent
                fragment.navigator.openChat(fragment.requireParentFragment(), event.taskInput)
            }
            else -> {
                val items = value as List<MessageItem>
                // Requires the view binding to exist, so this must only run while the fragment's
                // view is alive.
                val adapter = fragment.binding.list.adapter as ChatsAdapter
                adapter.submitList(items)
            }
        }
    }
}
