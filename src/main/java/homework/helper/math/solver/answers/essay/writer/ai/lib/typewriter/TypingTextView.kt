/*
 * Types a string into the view one character at a time on the main thread, waiting typingDelay
 * milliseconds after each one, then runs a completion callback. animateText cancels any running
 * job and restarts from an empty buffer. Detaching cancels the job, and attaching again retypes
 * any unfinished text from its first character.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.typewriter

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import styleable.TypingTextViewAttrs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TypingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private var typingDelay: Long
    private var typingJob: Job? = null
    /** The text still being typed, started again when a detached view is attached again. */
    private var pendingTyping: Pair<String, () -> Unit>? = null
    private val textBuffer = SpannableStringBuilder()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, TypingTextViewAttrs.styleable)
        // Reads the delay from the first styled attribute, falling back to 50 ms when it is unset.
        typingDelay = typedArray.getInt(
            0,
            50
        ).toLong()
        typedArray.recycle()
    }

    fun setTypingDelay(delayMillis: Long) {
        typingDelay = delayMillis
    }

    fun animateText(text: String, onCompleted: () -> Unit) {
        // cancel returns Unit, so the also block runs only when a job existed.
        typingJob?.cancel()?.also { typingJob = null }
        pendingTyping = text to onCompleted

        // clear previous text
        textBuffer.clear()

        typingJob = CoroutineScope(Dispatchers.Main).launch {
            for ((index, char) in text.withIndex()) {
                textBuffer.append(char)
                setText(textBuffer)
                delay(typingDelay)
            }

            // Cleared before the callback so that a later reattach doesn't retype text that has
            // finished.
            pendingTyping = null
            onCompleted.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (typingJob == null) pendingTyping?.let { (text, onCompleted) -> animateText(text, onCompleted) }
    }

    override fun onDetachedFromWindow() {
        typingJob?.cancel()
        typingJob = null
        super.onDetachedFromWindow()
    }
}
