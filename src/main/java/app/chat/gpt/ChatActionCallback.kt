/*
 * Performs one of three chat actions chosen by `target`. Targets 0 and 1 take a Context and leave
 * a scan or text chat fragment: they pop back through historyFragment when `value` is true and
 * navigate up otherwise. Any other target takes a ChatMessageUiState and returns a copy with its
 * source set. Each branch casts `fragment` and the argument to the types it expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.chat.gpt

import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import navigation.NavControllerFinder
import chatstate.ChatMessageUiState
import chatsource.ChatSource
import chatsource.ChatSourceDefault
import chatsource.ChatSources

class ChatActionCallback(val target: Int, val fragment: Any, val value: Boolean) : (Any) -> Any {
    override fun invoke(msgs: Any): Any {
        return when (target) {
            0 -> {
                val context = msgs as Context
                (fragment as GptScanChatFragment).apply {
                    if (value) {
                        // This is an inclusive pop, so historyFragment itself is removed as well
                        // as the screens above it.
                        NavControllerFinder.findNavController(this).popBackStack(R.id.historyFragment, true)
                    } else {
                        NavControllerFinder.findNavController(this).navigateUp()
                    }
                }
                Unit
            }

            1 -> {
                val context = msgs as Context
                (fragment as GptChatFragment).apply {
                    if (value) {
                        NavControllerFinder.findNavController(this).popBackStack(R.id.historyFragment, true)
                    } else {
                        NavControllerFinder.findNavController(this).navigateUp()
                    }
                }
                Unit
            }

            else -> {
                val chatMessageUiState = msgs as ChatMessageUiState
                val source = fragment as ChatSource
                // Example: with value false, the source falls back to ChatSources.defaultSource
                // and isSourceEnabled is false, whatever source was passed. With value true and a
                // ChatSourceDefault, the source is kept but isSourceEnabled is still false.
                chatMessageUiState.copy(
                    source = if (value) source else ChatSources.defaultSource,
                    isSourceEnabled = value && source !is ChatSourceDefault,
                )
            }
        }
    }
}
