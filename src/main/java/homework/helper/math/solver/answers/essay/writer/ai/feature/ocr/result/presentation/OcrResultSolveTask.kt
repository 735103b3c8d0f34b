/*
 * Handles the solve tap: after a click vibration, it maps the task input to an event and sends it
 * on the event channel for the fragment.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation

import androidx.lifecycle.viewModelScope
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import kotlinx.coroutines.launch
import ocr.result.OcrResultEvent
import ocr.result.OcrResultViewModel

internal fun OcrResultViewModel.onSolveTask() {
    viewModelScope.launch {
        hapticHelper.vibrateClick()
        // This when is used as a value, so it must be exhaustive, and any new TaskInput subtype
        // needs a branch here.
        val event = when (taskInput) {
            is TaskInput.OpenAIInput -> OcrResultEvent.StartSolvingTask
        }

        eventChannel.send(event)
    }
}
