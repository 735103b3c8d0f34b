/*
 * Handles a confirmed crop. When the request has no bitmap, it tracks an alert, vibrates and emits
 * a generic error. Otherwise it shows loading and compresses the bitmap, then either starts
 * recognition on the compressed file or shows the OCR error.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

import app.image2.CompressSuccess
import crop.CropRequest
import errors.GenericError
import app.camera.ui.ShowErrorEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal class ImageCropViewModelOnCropPicture1(
    private val viewModel: ImageCropViewModel,
    private val request: CropRequest
) {

    suspend fun invoke() {
        viewModel.hapticHelper.vibrateClick()
        val bitmap = request.bitmap
        if (bitmap == null) {
            Logger.log(LogLevel.DEBUG)
            // The analytics send runs on the IO dispatcher and finishes before the error vibration
            // and event follow.
            withContext(Dispatchers.IO) {
                ImageCropViewModelTrackAlertErrorEvent2(viewModel).invoke()
            }
            viewModel.hapticHelper.vibratePrimary()
            viewModel.viewState.emit(ShowErrorEvent(GenericError))
            return
        }

        // Loading stays true when this method returns, because this class never clears it.
        viewModel.viewState.update { copy(isLoading = true) }
        val result = viewModel.getCompressBitmapUseCase.compressBitmap(bitmap)
        if (result is CompressSuccess) {
            Logger.log(LogLevel.DEBUG)
            viewModel.recognizeImageFile(result.compressedFile)
        } else {
            Logger.log(LogLevel.DEBUG)
            viewModel.showOcrError()
        }
    }
}
