/*
 * One listener class serves both input buttons, chosen by mode.
 */
package chatinput

import android.view.View
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.view.ChatInput

/**
 * Clicks on the chat input's buttons: [mode] 0 is the send button, which hands the typed text to
 * onSendClicked and empties the field; 1 is the second button, which empties the field.
 */
class ChatInputClickListener(private val chatInput: ChatInput, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is read before the field is cleared; null text becomes an empty string.
        val text = chatInput.binding.inputEditText.text?.toString().orEmpty()
        if (mode == 0) chatInput.onSendClicked?.invoke(text)
        // Both modes clear the field, so any mode other than 0 only clears it.
        chatInput.binding.inputEditText.setText("")
    }
}
