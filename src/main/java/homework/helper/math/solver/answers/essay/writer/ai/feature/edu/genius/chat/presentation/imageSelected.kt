/*
 * Opens the crop screen for a chosen image, tagged with the session's request id. Without a
 * session or request it returns without sending anything.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import events.OpenCrop

import android.net.Uri

private suspend fun EduGeniusChatViewModel.imageSelected(uri: Uri) {
    val result = chatSession
    if (result == null) {
        return
    }

    val request = result.request

    if (request == null) {
        return
    }

    uiEvents.sendEffect(OpenCrop(uri, request.id))
}
