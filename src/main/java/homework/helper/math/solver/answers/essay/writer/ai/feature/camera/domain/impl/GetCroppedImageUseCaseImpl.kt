package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import crop.CropParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.info.ApplicationHolder

class GetCroppedImageUseCaseImpl(private val imageProvider: ApplicationHolder) {
    /**
     * Cropping runs on Dispatchers.Default. The held context must be non-null here, or the
     * non-null assertion throws before any crop starts.
     */
    suspend fun cropImage(cropParams: CropParams) = withContext(Dispatchers.Default) {
        return@withContext ImageCropper.crop(
            context = imageProvider.context!!,
            params = cropParams,
        )
    }
}
