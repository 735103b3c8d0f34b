/*
 * Builds a chat input bar by inflating an edit field plus clear, expand-option, action, camera and
 * gallery buttons into this ConstraintLayout. Construction reads the styled attributes for hint,
 * text and demo mode, then wires click handlers and a text watcher to the child views. Two setters
 * drive the look: demoMode switches the field between editable and tap-only, while actionState
 * restyles the action button, toggles the clear button and field focus, and starts or stops the
 * pulse effect.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.chat.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import chatinput.ActionState
import chatinput.ClickListener
import chatinput.EmptyInputState
import chatinput.ErrorActionState
import chatinput.ErrorInputState
import chatinput.InputTextWatcher
import chatinput.OpenGalleryClickListener
import chatinput.SendClickListener
import chatinput.TakePhotoClickListener
import chatinput.TextChangeListener
import chatinput.VoiceActionListener
import homework.helper.math.solver.answers.essay.writer.ai.databinding.ChatInputBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import utils.hideSoftwareKeyboard

/**
 * DEFAULT_VALUE (0) is passed as defStyleAttr, so no theme default style applies and only the
 * layout's attrs count.
 */
class ChatInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Declared before init so setUp can use it; the two-argument inflate makes the layout's views
     * children of this view.
     */
    private val binding: ChatInputBinding =
        ChatInputBinding.inflate(LayoutInflater.from(context), this)

    var sendClickListener: SendClickListener? = null
    var voiceActionListener: VoiceActionListener? = null
    var clearClickListener: ClickListener? = null
    var demoModeClickListener: ClickListener? = null
    var textChangeListener: TextChangeListener? = null
    var takePhotoClickListener: TakePhotoClickListener? = null
    var openGalleryClickListener: OpenGalleryClickListener? = null

    /**
     * True makes the field unfocusable with no cursor, drops focus, hides the keyboard and swaps
     * in the ripple background; false restores editing, focuses the field and asks for the
     * keyboard. The setter runs even for an unchanged value, and setUp assigns it during
     * construction, so a view built with demo mode off requests focus and the keyboard at once.
     */
    var demoMode: Boolean = false
        set(value) {
            field = value
            with(binding.inputEditText) {
                isFocusable = !value
                isFocusableInTouchMode = !value
                isCursorVisible = !value
                if (!value) {
                    requestFocus()
                    showKeyboard()
                } else {
                    clearFocus()
                    hideKeyboard()
                }
                setBackgroundResource(
                    if (value) {
                        R.drawable.ripple_chat_input_field_bg
                    } else {
                        R.drawable.chat_input_field_bg
                    }
                )
            }
        }

    var actionState: ActionState = EmptyInputState
        set(value) {
            // Skips all restyling when the same state is set again.
            if (field == value) return
            field = value

            // Evaluated only on a state change, so it reflects the text at that moment: a
            // non-error, non-empty state with text "abc" shows the button, while EmptyInputState
            // hides it even when text is present.
            with(binding.clearButton) {
                visibility = if (
                    field !is ErrorInputState &&
                    field !is ErrorActionState &&
                    field !is EmptyInputState &&
                    text.isNotEmpty()
                ) View.VISIBLE else View.GONE
            }

            with(binding.actionButton) {
                // The icon is replaced before the tint logic, so clearing or tinting acts on the
                // new drawable.
                setImageResource(field.iconResId)
                setBackgroundResource(field.backgroundResId)
                isEnabled = field.enabled
                if (isEnabled) {
                    this.drawable?.clearColorFilter()
                } else {
                    val disabledColor = context.getColor(R.color.white_40)
                    // mutate keeps the tint from spreading to other users of the same drawable
                    // resource; SRC_IN fills the icon's shape with white_40.
                    val drawable = drawable?.mutate()
                    if (drawable != null) {
                        drawable.colorFilter =
                            PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
                        setImageDrawable(drawable)
                    }
                }
            }

            with(binding.inputEditText) {
                // An error state locks the field like demo mode but keeps its background; any
                // other state makes it editable again without requesting focus or the keyboard.
                if (field is ErrorInputState) {
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isCursorVisible = false
                    clearFocus()
                    hideKeyboard()
                } else {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    isCursorVisible = true
                }
            }

            // If the view is not yet attached when the error state arrives, no pulse starts, and
            // setting that same state again is skipped by the equality check above.
            if (field is ErrorInputState) {
                with(binding.pulseEffectContainer) {
                    // Start the pulse only once and only while attached
                    if (!this@with.running && this.isAttachedToWindow()) {
                        pulseView.visibility = View.VISIBLE
                        animatorSet.start()
                        this@with.running = true
                    }
                }
            } else {
                with(binding.pulseEffectContainer) {
                    stopPulse()
                }
            }
        }

    var hint: String
        get() = binding.inputEditText.hint.toString()
        set(value) = binding.inputEditText.setHint(value)

    /**
     * Reading yields an empty string when the field has no editable; writing moves the cursor to
     * the end, e.g. "abc" puts it at index 3.
     */
    var text: String
        get() = binding.inputEditText.text?.toString().orEmpty()
        set(value) = with(binding.inputEditText) {
            setText(value)
            setSelection(value.length)
        }

    init {
        setUp(attrs)
    }

    private fun setUp(attributeSet: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.ChatInput, 0, 0)
        // Reads the ChatInput styleable by index with empty-string and false defaults; the
        // TypedArray is recycled only after every value is read.
        hint = attributes.getString(2).orEmpty()
        text = attributes.getString(0).orEmpty()
        demoMode = attributes.getBoolean(1, false)
        attributes.recycle()

        with(binding) {
            // Each button gets the same listener class, told apart by the index passed with it.
            clearButton.setOnClickListener(ChatInputClickListener(this@ChatInput, 0))
            // The attribute text is assigned above, before this watcher is added, so
            // InputTextWatcher never sees it.
            inputEditText.addTextChangedListener(InputTextWatcher(this@ChatInput))
            inputEditText.setOnClickListener(ChatInputClickListener(this@ChatInput, 1))
            expandOptionButton.setOnClickListener(ChatInputClickListener(this@ChatInput, 2))
            actionButton.setOnClickListener(ChatInputClickListener(this@ChatInput, 3))
            btnCamera.setOnClickListener(ChatInputClickListener(this@ChatInput, 4))
            btnGallery.setOnClickListener(ChatInputClickListener(this@ChatInput, 5))
        }
    }

    fun hideKeyboard() {
        context.hideSoftwareKeyboard(binding.inputEditText)
    }

    fun showKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not directly made by the user, so the input method
        // may decline to show.
        inputMethodManager.showSoftInput(binding.inputEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setExtraButtonVisible(isVisible: Boolean) {
        // GONE also makes the button take no layout space.
        binding.expandOptionButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setExtraButtonEnabled(isEnabled: Boolean) {
        // Same handling as the action button: enabling clears any tint, while disabling mutates
        // the drawable and tints it white_40.
        if (isEnabled) {
            binding.expandOptionButton.isEnabled = true
            binding.expandOptionButton.apply {
                drawable?.clearColorFilter()
            }
        } else {
            with(binding.expandOptionButton) {
                this.isEnabled = false
                val disabledColor = this@ChatInput.context.getColor(R.color.white_40)
                val drawable = drawable?.mutate()
                if (drawable != null) {
                    drawable.colorFilter =
                        PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
                    setImageDrawable(drawable)
                }
            }
        }
    }
}
