/*
 * Deletes a File through the file manager, reducing its Result to a success flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import java.io.File

internal suspend fun DeleteFileUseCaseImpl.deleteByFile(file: File): Boolean {
    val deleteFileResult = fileManager.deleteFile(file)
    return deleteFileResult.isSuccess
}
