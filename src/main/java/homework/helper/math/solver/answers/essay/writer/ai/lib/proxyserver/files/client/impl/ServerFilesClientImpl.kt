/*
 * Reads a content URI fully into memory and uploads it to the proxy server's file store. The flow
 * is a read step on the IO dispatcher, then the upload inside mapCatching, then one mapping of any
 * failure. The whole file is held as one byte array before sending.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.client.impl

import android.content.Context
import android.net.Uri
import app.network.mapping.toSolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.api.ServerFilesApi
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.files.network.model.ShortyFileResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ServerFilesClientImpl(
    private val context: Context,
    private val serverFilesApi: ServerFilesApi
) {

    /** Uploads the content of the uri as a file with this extension; the answer holds its accessUrl. */
    suspend fun uploadFile(uri: Uri, extension: String): Result<ShortyFileResponse> {
        // runCatching also captures the NullPointerException thrown by !! when the resolver
        // returns null for the uri.
        val result = runCatching {
            // The read runs on Dispatchers.IO so the resolver's blocking I/O stays off the
            // caller's thread.
            withContext(Dispatchers.IO) {
                // use closes the stream even when readBytes throws.
                context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            }
        }.mapCatching { bytes ->
            val mediaType = (context.contentResolver.getType(uri) ?: "application/octet-stream").toMediaTypeOrNull()
            // An unknown content type falls back to application/octet-stream. getOrThrow turns the
            // API's failed Result into an exception that mapCatching records.
            serverFilesApi.uploadFile(extension, bytes.toRequestBody(mediaType)).getOrThrow()
        }
        // Every failure, whether from the local read or the network, goes through
        // toSolvoApiException.
        return result.exceptionOrNull()?.let { Result.failure(it.toSolvoApiException()) } ?: result
    }
}
