/*
 * Emits a crop-photo event carrying the picked image URI and the current page.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import android.net.Uri
import app.camera.ui.OpenCropPhotoEvent

suspend fun CameraViewModel.onImageSelected(uri: Uri) {
    val currentPrompt = currentPage
    viewState.emit(OpenCropPhotoEvent(uri, currentPrompt))
}
