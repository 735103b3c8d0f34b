/*
 * Wraps androidx's Uri.toFile, which throws for any scheme other than file.
 */
package files

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

object FileUtils {

    /** The file behind a file:// URI. */
    fun toFile(uri: Uri): File = uri.toFile()
}
