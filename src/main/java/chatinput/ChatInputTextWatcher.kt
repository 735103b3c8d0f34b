/*
 * Keeps the send button's enabled state in step with the typed text.
 */
package chatinput

import android.text.Editable
import android.text.TextWatcher
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.view.ChatInput

/**
 * Watches the chat input's text ([mode] 0): each change reapplies buttonEnabled, whose setter
 * enables send only for non-blank text.
 */
class ChatInputTextWatcher(private val mode: Int, private val chatInput: ChatInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Assigning the property to itself reruns its setter, which then sees the text just
        // edited; for example, typing into an empty field enables send.
        chatInput.buttonEnabled = chatInput.buttonEnabled
    }
}
