/*
 * Creates and deletes app-owned files and wraps every outcome in a Result, so callers get failures
 * as values instead of exceptions. Temp-file creation runs on the caller's thread. Both deletions
 * switch to the IO dispatcher, and the Uri variant first asks the injected resolver for a File.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl

import android.app.Application
import android.net.Uri
import android.os.Environment
import app.device.info.UriFileResolver
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileManagerImpl(
    private val context: Application,
    private val filePlatformProvider: UriFileResolver
) {

    /**
     * Creates a temporary file in the app's external pictures directory.
     */
    fun createTempFile(extension: String): Result<File> {
        return try {
            val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // A null directory means external storage is unavailable; this return leaves the whole
            // function with a failure instead of throwing.
            if (storageDir == null) {
                return Result.failure(IOException("External storage is not available."))
            }
            // The timestamp is only the name prefix; createTempFile adds random characters, so two
            // calls in the same second still get distinct files.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val file = File.createTempFile(
                "SLV_$timeStamp",
                extension,
                storageDir
            )
            Result.success(file)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Deletes a file given its URI.
     */
    suspend fun deleteFile(uri: Uri): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            // An unresolvable Uri yields null and becomes success(false), the same result as a
            // failed delete; only thrown exceptions become failures.
            filePlatformProvider.resolveFile(uri)?.delete() ?: false
        }
    }

    /**
     * Deletes a file.
     */
    suspend fun deleteFile(file: File): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            // A false result, for example when the file is already gone, is still wrapped as a
            // success.
            file.delete()
        }
    }
}
