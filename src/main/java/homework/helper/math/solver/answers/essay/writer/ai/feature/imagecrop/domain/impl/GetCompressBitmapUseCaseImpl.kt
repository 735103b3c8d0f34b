/*
 * Compresses a bitmap on the IO dispatcher into a newly created temporary .webp file and returns
 * the compressor's result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl

import android.graphics.Bitmap
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import app.image2.BitmapImage
import app.image2.CompressFailure
import app.image2.ImageCompressor
import app.image2.CompressResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCompressBitmapUseCaseImpl(
    private val compressor: ImageCompressor,
    private val fileManager: FileManagerImpl
) {
    suspend fun  compressBitmap(bitmap: Bitmap): CompressResult = withContext(Dispatchers.IO) {
        val file = fileManager.createTempFile(".webp")
        if (file.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked just above.
            compressor.compressToFile(BitmapImage(bitmap), file.getOrThrow())
        } else {
            // If the temporary file cannot be created, the cause is discarded and CompressFailure
            // is returned.
            CompressFailure
        }
    }
}
