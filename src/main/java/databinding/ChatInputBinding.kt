/*
 * Holds the chat input's views: the root, a second button, a spacer, the text field and the send
 * button. The caller supplies all of them, and there is no inflate or bind helper.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBinding

/** The views of layout chat_input (merged into the GPT chat's ChatInput), found by ChatInput itself. */
class ChatInputBinding(
    private val rootView: View,
    val secondButton: AppCompatImageButton,
    val spacer: View,
    val inputEditText: AppCompatEditText,
    val sendButton: AppCompatImageButton,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
