/*
 * Maps a content or file Uri to a File. Any other scheme, or a null one, gives null.
 */
package app.device.info

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import files.FileUtils
import java.io.File

class UriFileResolver(val application: Application) {

    fun resolveFile(uri: Uri): File? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val projection = arrayOf(MediaStore.MediaColumns.DATA)
                // Null comes back when the query returns no cursor, the cursor has no rows, or the
                // first row's DATA is null. use closes the cursor either way.
                application.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        cursor.getString(columnIndex)?.let { File(it) }
                    } else {
                        null
                    }
                }
            }
            ContentResolver.SCHEME_FILE -> FileUtils.toFile(uri)
            else -> null
        }
    }
}
