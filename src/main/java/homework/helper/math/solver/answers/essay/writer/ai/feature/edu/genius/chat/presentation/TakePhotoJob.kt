/*
 * Reports a captured photo for the pending request, announcing that loading has started first.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatstate.ChatEvent

internal class TakePhotoJob(
    private val viewModel: EduGeniusChatViewModel,
) {

    suspend fun run() {
        // Nothing is sent if there is no pending request or it has no type; the type's id goes
        // into PhotoCaptured.
        val requestType = viewModel.pendingRequest?.type ?: return

        viewModel.eventChannel.send(ChatEvent.LoadingStarted)
        viewModel.eventChannel.send(ChatEvent.PhotoCaptured(requestType.id))
    }
}
