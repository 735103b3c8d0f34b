/*
 * Builds a chat input bar from an inflated layout and wraps its text field, send button, second
 * button and spacer in a ChatInputBinding. Construction looks up every child view and fails fast
 * if one is missing. It then applies hint, text and the enable flag from XML attributes through
 * the property setters, which push the values into the views. Click listeners and a text watcher
 * are attached only once the view reaches a window.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import homework.helper.math.solver.answers.essay.writer.ai.R
import chatinput.ChatInputClickListener
import chatinput.ChatInputTextWatcher
import databinding.ChatInputBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class ChatInput(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), KoinComponent {
    val binding: ChatInputBinding

    var onSendClicked: ((String) -> Unit)? = null

    var hint: String? = null
        set(value) {
            field = value
            // Null clears the hint, since the setter substitutes an empty string.
            binding.inputEditText.hint = value ?: ""
        }

    var text: String? = null
        set(value) {
            field = value
            binding.inputEditText.setText(value ?: "")
        }

    // The send button is enabled only when it is allowed and the input is not blank.
    var buttonEnabled: Boolean = true
        set(value) {
            field = value
            // With value true and input of only spaces the button stays disabled; with false it is
            // disabled whatever the input.
            binding.sendButton.isEnabled =
                binding.inputEditText.text?.isNotBlank() == true && value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_input, this)
        // A missing child throws NullPointerException naming the resource, so a broken layout
        // fails at construction.
        val secondButton = findViewById<AppCompatImageButton>(R.id.second_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.second_button)
                )
            )
        val spacer = findViewById<View>(R.id.spacer)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.spacer)
                )
            )
        val inputEditText = findViewById<AppCompatEditText>(R.id.input_edit_text)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.input_edit_text)
                )
            )
        val sendButton = findViewById<AppCompatImageButton>(R.id.send_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.send_button)
                )
            )
        // Assigned before the setters below, because each of them writes into binding's views.
        binding = ChatInputBinding(this, secondButton, spacer, inputEditText, sendButton)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ChatInput)
        hint = attributes.getString(1)
        text = attributes.getString(2)
        // Set after text so the blank check sees the initial text.
        buttonEnabled = attributes.getBoolean(0, true)
        attributes.recycle()
    }

    /**
     * A Koin application must already be started globally before any lookup.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.sendButton.setOnClickListener(ChatInputClickListener(this, 0))
        binding.secondButton.setOnClickListener(ChatInputClickListener(this, 1))
        binding.inputEditText.addTextChangedListener(ChatInputTextWatcher(0, this))
    }
}
