/*
 * Passes Android text changes on to the chat input's own listener, reporting only after each edit
 * is applied.
 */
package chatinput

import android.text.Editable
import android.text.TextWatcher
import homework.helper.math.solver.answers.essay.writer.ai.core.chat.view.ChatInput

/** Hands each change of the chat input's text to its text change listener. */
class InputTextWatcher(private val chatInput: ChatInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // With no listener, changes are ignored; a null Editable is reported as empty text.
        chatInput.textChangeListener?.onTextChanged(s?.toString().orEmpty())
    }
}
