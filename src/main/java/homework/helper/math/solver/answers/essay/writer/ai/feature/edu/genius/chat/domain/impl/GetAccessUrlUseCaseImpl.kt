/*
 * Uploads the file behind a Uri with the given extension through the server files client. It turns
 * a successful upload into the access URL string and keeps any failure inside the Result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import android.net.Uri
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.log
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.client.impl.ServerFilesClientImpl
import kotlinx.coroutines.coroutineScope

class GetAccessUrlUseCaseImpl(
    private val serverFilesClient: ServerFilesClientImpl,
) : GetAccessUrlUseCase {
    override suspend fun invoke(uri: Uri, extension: String): Result<String> {
        return coroutineScope {
            val uploadResult = serverFilesClient.uploadFile(uri, extension)
            // This runs after uploadFile returns, whether the upload succeeded or failed.
            log(LogTopic.NONE, LogLevel.DEBUG) { "upload file" }
            // map passes a failure through unchanged and replaces only a success value with its
            // accessUrl.
            uploadResult.map { fileResponse ->
                fileResponse.accessUrl
            }
        }
    }
}
