/*
 * Deletes the file at a Uri through the file manager and returns true only on success.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl

import android.net.Uri

internal suspend fun DeleteFileUseCaseImpl.deleteByUri(uri: Uri): Boolean {
    val deleteFileFromUriResult = fileManager.deleteFile(uri)
    return deleteFileFromUriResult.isSuccess
}
