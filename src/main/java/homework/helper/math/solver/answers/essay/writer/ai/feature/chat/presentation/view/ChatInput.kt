/*
 * Chat input bar that inflates its layout, requires four child views and wraps them in an
 * AnalyticsEvent binding, then applies hint, text and send-button state from XML attributes.
 * Setting text or hint writes straight through to the edit text, while buttonEnabled gates the
 * send button together with the typed text. Click listeners and the text watcher are attached in
 * onFinishInflate, after the constructor has built the binding that they read.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.AnalyticsEvent
import chatinput.ChatInputClickListener
import chatinput.ChatInputTextWatcher
import di.AdEventType

class ChatInput @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), Xe.a_2 {
    private val binding: AnalyticsEvent

    var onSendClicked: ((input: String) -> Unit)? = null

    var text: String = ""
        set(value) {
            field = value
            binding.inputEditText.setText(value)
        }

    var hint: String = ""
        set(value) {
            field =
                value
            binding.inputEditText.hint = value
        }

    var buttonEnabled: Boolean = true
        set(value) {
            // Runs only on a change, so assigning the current value leaves the send button
            // untouched. When it does run, the button is enabled only if the flag is true and the
            // input is not blank; for example, setting true while the input is empty still gives a
            // disabled button.
            if (field != value) {
                field = value
                with(binding.sendButton) {
                    isEnabled = value && binding.inputEditText.text.isNullOrBlank().not()
                }
            }
        }

    init {
        // inflate the layout

        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this)

        // every view of the layout is required; the first missing one fails the inflation
        val imageButton = B.d_2.k(R.id.button_send, this) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.button_send)),
            )
        val galleryView = B.d_2.k(R.id.button_galery, this) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.button_galery)),
            )
        val editText = B.d_2.k(R.id.text_input_edit_text, this) as AppCompatEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.text_input_edit_text)),
            )
        val sendImageButton = B.d_2.k(R.id.button_chat_history, this) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.button_chat_history)),
            )

        // Wraps the four looked-up views in the binding that every other member of the class reads
        // through.
        binding =
            AnalyticsEvent(
                this,
                imageButton,
                galleryView,
                editText,
                sendImageButton,
                5,
            )

        val a = context.obtainStyledAttributes(attrs, R.styleable.ChatInput)

        // Indices are positions in R.styleable.ChatInput, and the hint and text setters already
        // push these values into the edit text.
        hint = a.getString(1) ?: ""
        text = a.getString(2) ?: ""
        buttonEnabled = a.getBoolean(0, true)

        // The send button is set directly because the buttonEnabled setter skips its body when the
        // attribute equals the default true, which would leave the button untouched.
        with(binding) {
            inputEditText.hint = hint
            inputEditText.setText(text)
            sendButton.isEnabled = buttonEnabled
        }
        // A TypedArray must be recycled once read and must not be read afterwards.
        a.recycle()
    }

    override fun getKoin(): We.a_2 = AdEventType.currentKoin()

    /**
     * onFinishInflate runs only when the view is inflated from XML, so a ChatInput built in code
     * gets no click listeners or text watcher.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            sendButton.setOnClickListener(ChatInputClickListener(this@ChatInput, 0))
            actionButton.setOnClickListener(ChatInputClickListener(this@ChatInput, 1))
            inputEditText.addTextChangedListener(ChatInputTextWatcher(this@ChatInput))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
