/*
 * Wraps SpeechRecognizer.isRecognitionAvailable with the injected context; the view model calls it
 * before creating a recogniser and stops when it is false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import android.content.Context
import android.speech.SpeechRecognizer

/** Whether the device has a speech recogniser for voice input. */
class SpeechRecognizerAvailableUseCaseImpl(
    val context: Context,
) {
    operator fun invoke(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)
}
