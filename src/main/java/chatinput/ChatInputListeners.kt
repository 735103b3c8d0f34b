/*
 * Single-method listener interfaces for the chat input, usable as Kotlin lambdas because they are
 * fun interfaces.
 */
package chatinput

/** Hands the typed text on when it is sent. */
fun interface SendClickListener {
    fun onSendClicked(text: String)
}

fun interface VoiceActionListener {
    fun onVoiceActionClicked()
}

fun interface ClickListener {
    fun onClick()
}

fun interface TextChangeListener {
    /**
     * Receives the full current text after each change.
     */
    fun onTextChanged(text: String)
}

fun interface TakePhotoClickListener {
    fun onTakePhotoClicked()
}

fun interface OpenGalleryClickListener {
    fun onOpenGalleryClicked()
}
