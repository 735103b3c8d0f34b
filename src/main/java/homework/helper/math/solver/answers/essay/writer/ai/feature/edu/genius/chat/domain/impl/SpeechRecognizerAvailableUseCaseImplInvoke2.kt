package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import android.speech.SpeechRecognizer
import kotlinx.coroutines.CoroutineScope

/**
 * Block run by invoke: checks whether speech recognition is available.
 */
private val SpeechRecognizerAvailableUseCaseImpl.invokeBlock: suspend CoroutineScope.() -> Boolean
    get() = { SpeechRecognizer.isRecognitionAvailable(context) }
