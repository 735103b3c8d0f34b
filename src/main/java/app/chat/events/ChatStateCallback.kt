/*
 * Routes one untyped value into the chat fragment's views, and the type fixed at construction
 * picks the handler. Type 0 toggles the send button, 1 submits a message list, 2 sets the toolbar
 * title, 3 updates the bookmark menu item, and any other type navigates up. Each handler casts the
 * value to the type it expects, so a mismatched value throws ClassCastException. Every handler
 * except the last dereferences fragment.binding with !!, so those calls must come only while the
 * fragment's view binding exists.
 */
package app.chat.events

import android.content.Context
import com.google.android.material.appbar.MaterialToolbar
import chat.messages.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger2
import navigation.NavControllerFinder

class ChatStateCallback(
    private val type: Int,
    private val fragment: GptChatFragment
) : (Any?) -> Unit {

    override fun invoke(e: Any?) {
        when (type) {
            0 -> callback0(e)
            1 -> callback1(e)
            2 -> callback2(e)
            3 -> callback3(e)
            else -> callback4(e)
        }
    }

    private fun callback0(state: Any?) {
        with(fragment.binding!!.chatInput) {
            (state as Boolean).also {
                setButtonEnabled(it)
            }
        }
    }

    private fun callback1(messages: Any?) {
        with(fragment.binding!!.recycler) {
            val adapter = (adapter as ChatAdapter)
            val firsMessage = adapter.currentList.firstOrNull()
            val firsInputMessage = (messages as List<ChatItem>).firstOrNull()

            // scrollToEnd is true when the first items of the current and new lists differ in
            // durationMillis; an empty current list gives null against a non-empty new list.
            // RecyclerScrollTask runs as the commit callback, after the diff is applied.
            adapter.submitList(
                messages,
                RecyclerScrollTask(
                    recyclerView = this,
                    items = messages,
                    scrollToEnd = firsMessage?.durationMillis != firsInputMessage?.durationMillis,
                )
            )
        }
    }

    private fun callback2(chatName: Any?) {
        (fragment.binding!!.toolbar as MaterialToolbar).also { it.title = chatName as String }
    }

    private fun callback3(state: Any?) {
        with((fragment.binding!!.toolbar as MaterialToolbar).menu.findItem(R.id.bookmark)) {
            if (this != null) {
                // The first value marks the chat as bookmarked and the second as available;
                // bookmarked wins over unavailable when the icon is chosen.
                val (isBookmark, isAvailable) = state as Pair<Boolean, Boolean>
                when {
                    isBookmark -> setIcon(R.drawable.ic_bookmark)
                    !isAvailable -> setIcon(R.drawable.ic_bookmark_disabled)
                    else -> setIcon(R.drawable.ic_bookmark_off)
                }.also {
                    Logger2.log(LogLevel.DEBUG, LogTopic.NONE)
                }

                isChecked = isBookmark
                isEnabled = isAvailable
            }
        }
    }

    private fun callback4(context: Any?) {
        context as Context
        NavControllerFinder.find(fragment).navigateUp()
    }
}
