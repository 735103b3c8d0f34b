/*
 * Deletes camera files off the main thread: both methods switch to Dispatchers.IO and pass a Uri
 * or a File to the shared FileManagerImpl, returning whatever its deleteFile returns.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.net.Uri
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DeleteFileUseCaseImpl(
    internal val fileManager: FileManagerImpl,
) {
    suspend fun deleteUri(uri: Uri) = withContext(Dispatchers.IO) {
        fileManager.deleteFile(uri)
    }

    suspend fun deleteFile(file: File) = withContext(Dispatchers.IO) {
        fileManager.deleteFile(file)
    }
}
