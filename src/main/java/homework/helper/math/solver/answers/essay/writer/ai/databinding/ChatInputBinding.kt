/*
 * Inflates the chat input's merge layout straight into its parent and binds its text field,
 * buttons and pulse container. A merge layout has no root of its own, so the binding's root is the
 * parent itself.
 */
package homework.helper.math.solver.answers.essay.writer.ai.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.pulseeffect.PulseEffectLayout

/** View binding of core/chat/view/ChatInput (view_chat_input.xml, a merge layout inflated into the input). */
class ChatInputBinding private constructor(
    private val rootView: View,
    val inputEditText: AppCompatEditText,
    val clearButton: AppCompatImageButton,
    val actionButton: AppCompatImageButton,
    val expandOptionButton: AppCompatImageButton,
    val btnCamera: AppCompatImageButton,
    val btnGallery: AppCompatImageButton,
    val pulseEffectContainer: PulseEffectLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ChatInputBinding {
            // attachToRoot must be true here, because inflating a merge layout without attaching
            // throws. The lookups below then search the whole parent, which now holds the merged
            // children.
            inflater.inflate(R.layout.view_chat_input, parent, true)
            return ChatInputBinding(
                parent,
                parent.findViewById(R.id.input_edit_text),
                parent.findViewById(R.id.clear_button),
                parent.findViewById(R.id.action_button),
                parent.findViewById(R.id.expand_option_button),
                parent.findViewById(R.id.btn_camera),
                parent.findViewById(R.id.btn_gallery),
                parent.findViewById(R.id.pulse_effect_container),
            )
        }
    }
}
