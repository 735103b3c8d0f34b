/*
 * Retries recognition by passing the same file to recognizeImageFile again.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import java.io.File

internal suspend fun CameraViewModel.retryOcr(file: File) {
    recognizeImageFile(file)
}
