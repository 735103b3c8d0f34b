/*
 * Turns a captured picture into input for recognition. It marks the view as scanning, crops the
 * image at uri using the given rects, compresses the bitmap and passes the compressed file to
 * recognizeImageFile. If cropping returns null or compression does not succeed, it calls
 * processError(null) instead.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import android.graphics.Rect
import android.net.Uri
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import app.image2.CompressSuccess
import crop.CropParams
import logging.Logger

internal suspend fun CameraViewModel.handleCropPicture(
    uri: Uri,
    cropRect: Rect?,
    previewRect: Rect?
) {
    Logger.d { "==== [${LogTopic.NONE}] onCropPicture: scope begin" }

    // This is set before the suspend calls, so the view shows scanning while cropping and
    // compression run.
    viewState.update { copy(isScanning = true) }

    val newBitmap = getCroppedImageUseCase.cropImage(
        CropParams(
            uri = uri,
            frameRect = previewRect ?: Rect(),
            referenceRect = cropRect ?: Rect()
        )
    )
    if (newBitmap == null) {
        Logger.d { "==== [${LogTopic.NONE}] onCropPicture: after getCroppedImageUseCase: NULL!" }
        processError(null)
        return
    }

    Logger.d { "==== [${LogTopic.NONE}] onCropPicture: after getCroppedImageUseCase: all fine" }
    val compressedImageFile =
        getCompressBitmapUseCase.compressBitmap(newBitmap)

    when(compressedImageFile)  {
        is CompressSuccess -> {
            Logger.d { "==== [${LogTopic.NONE}] onCropPicture: after compressBitmap: file compressed!" }
            recognizeImageFile(compressedImageFile.compressedFile)
        }
        else -> {
            Logger.d { "==== [${LogTopic.NONE}] onCropPicture: after compressBitmap error!" }
            processError(null)
        }
    }
    // This runs after either compression branch, so the source uri is deleted on both paths. The
    // null-crop return above exits before this line.
    deleteFileUseCase.deleteUri(uri)
}
