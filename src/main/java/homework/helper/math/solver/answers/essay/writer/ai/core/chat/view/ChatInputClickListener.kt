/*
 * One listener class serves all six views of the chat input; each view gets an instance with its
 * own mode. onClick dispatches on that mode to the input's state and its optional callbacks, and
 * any other mode ignores the click.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.chat.view

import android.view.View
import androidx.core.view.isVisible
import chatinput.FilledInputState
import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * Clicks on the chat input's views by [mode]: 0 clear, 1 the text field (only in demo mode), 2 the
 * extra option button (shows or hides camera and gallery), 3 the action button (sends the typed
 * text, or starts voice input while empty), 4 camera, 5 gallery.
 */
class ChatInputClickListener(private val chatInput: ChatInput, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The field is emptied before the clear callback runs, so the callback sees an
                // empty input.
                chatInput.text = ""
                chatInput.clearClickListener?.onClick()
            }
            1 -> if (chatInput.demoMode) chatInput.demoModeClickListener?.onClick()
            2 -> {
                val camera = chatInput.findViewById<View>(R.id.btn_camera)
                val gallery = chatInput.findViewById<View>(R.id.btn_gallery)
                camera.isVisible = !camera.isVisible
                // Gallery follows camera's new visibility, so the two buttons toggle together.
                gallery.isVisible = camera.isVisible
            }
            3 -> if (chatInput.actionState is FilledInputState) {
                // The text is read before it is cleared, so the send callback gets what was typed.
                val text = chatInput.text
                chatInput.text = ""
                chatInput.sendClickListener?.onSendClicked(text)
            } else {
                chatInput.voiceActionListener?.onVoiceActionClicked()
            }
            4 -> chatInput.takePhotoClickListener?.onTakePhotoClicked()
            5 -> chatInput.openGalleryClickListener?.onOpenGalleryClicked()
        }
    }
}
