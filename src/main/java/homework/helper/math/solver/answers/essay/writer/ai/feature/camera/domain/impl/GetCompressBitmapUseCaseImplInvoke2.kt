/*
 * Compresses a bitmap into a new temporary .webp file, yielding OcrOutcome.Failure if that file
 * can't be created.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.graphics.Bitmap
import app.image2.BitmapImage
import app.image2.OcrOutcome

internal suspend fun GetCompressBitmapUseCaseImpl.compressBitmap(bitmap: Bitmap): OcrOutcome {
    val tempFileResult = fileManager
        .createTempFile(extension = ".webp")
    return when {
        // getOrThrow is reached only after isSuccess, so it never throws here.
        tempFileResult.isSuccess -> compressor
            .compressToFile(
                image = BitmapImage(bitmap),
                tempFile = tempFileResult.getOrThrow()
            )
        else -> OcrOutcome.Failure
    }
}
