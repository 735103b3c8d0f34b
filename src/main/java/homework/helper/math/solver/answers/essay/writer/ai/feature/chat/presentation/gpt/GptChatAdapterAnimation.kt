package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Appends up to three dots to the text every 300 ms, then restores the original text and starts over.
internal suspend fun GptChatAdapter.animateText(view: TextView) =
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Captures the text without dots once, so every fourth tick restores it exactly.
        val text = view.text
        var dots = 0
        delay(300)
        while (true) {
            // Cycle is text, one, two, three dots, then back to the bare text, one step per 300
            // ms.
            if (dots == 3) {
                // View changes go through the main dispatcher because this block may run on
                // another one.
                withContext(Dispatchers.Main) { view.text = text }
                dots = 0
            } else {
                withContext(Dispatchers.Main) { view.text = "${view.text}." }
                ++dots
            }
            delay(300)
        }
    }
