/*
 * Reruns image recognition on the given file by handing it straight to the view model's
 * recognizeImageFile.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

import java.io.File

internal class ImageCropViewModelHandleOcrError2(
    private val viewModel: ImageCropViewModel,
    private val file: File
) {

    suspend fun invoke() {
        viewModel.recognizeImageFile(file)
    }
}
