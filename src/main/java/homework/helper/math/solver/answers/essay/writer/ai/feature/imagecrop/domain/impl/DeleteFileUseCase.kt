/*
 * Deletes a file through the file manager on the IO dispatcher and reduces the returned Result to
 * a Boolean, so callers get false on failure and not the error.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFileUseCase(
    private val fileManager: FileManagerImpl
) {
    suspend fun deleteFile(file: File): Boolean = withContext(Dispatchers.IO) {
        fileManager.deleteFile(file).isSuccess
    }
}
