/*
 * Compresses a Bitmap into a temp file on Dispatchers.Default, registers that file with
 * FileManagerImpl, and returns the same File.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.graphics.Bitmap
import androidx.core.net.toUri
import app.image2.ImageCompressor
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class GetCompressBitmapUseCaseImpl(
    private val compressor: ImageCompressor,
    private val fileManager: FileManagerImpl,
) {
    suspend fun compressBitmap(bitmap: Bitmap): File = withContext(Dispatchers.Default) {
        val tempFile = compressor.compress(bitmap)

        // toUri on a File gives a file-scheme Uri, which becomes the key the file is registered
        // under.
        val uri = tempFile.toUri()
        fileManager.registerTempFile(uri = uri, file = tempFile)

        return@withContext tempFile
    }
}
