package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import crop.CropParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.info.ApplicationHolder

class GetCroppedImageUseCaseImpl(internal val imageProvider: ApplicationHolder) {
    /**
     * Cropping runs on Dispatchers.Default; a crop outside the image gives null.
     */
    suspend fun cropImage(cropParams: CropParams) = withContext(Dispatchers.Default) {
        return@withContext cropBitmap(cropParams)
    }
}
