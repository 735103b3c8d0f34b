/*
 * Writes a bitmap as a full-quality JPEG into a new temp file from the owner's storage and returns
 * that file directly, without suspending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation

internal class SaveTempFileBlock(
    private val owner: CameraFileInteractor,
    private val bitmap: Bitmap
) : Function2<CoroutineScope, Continuation<File?>, Any?> {

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<File?>
    ): Any? {

        val file = owner.tempFileStorage.createTempFile()

        // A null from createTempFile skips writing and is returned as is.
        file?.let {
            try {
                FileOutputStream(it).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } catch (e: IOException) {
                // The IOException is only printed, so the file is still returned even if writing
                // failed partway.
                e.printStackTrace()
            }
        }

        return file
    }
}
