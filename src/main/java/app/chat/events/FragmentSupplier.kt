/*
 * Lazily supplies a value chosen by mode: mode 0 resolves a ChatMessageMapper from the fragment's
 * scope, and any other mode returns the fragment itself.
 */
package app.chat.events

import app.chat.mapper.ChatMessageMapper
import app.core.AdEventType
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment

class FragmentSupplier(val fragment: GptChatFragment, val mode: Int) : Function0<Any> {
    override fun invoke(): Any = when (mode) {
        0 -> {
            // The scope is looked up each time invoke runs, so nothing is cached between calls.
            val scope = AdEventType.fragmentScope(fragment)
            scope.get(ChatMessageMapper::class, null, null)
        }

        else -> fragment
    }
}
