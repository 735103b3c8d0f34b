package utils

import android.net.Uri
import java.io.File

/**
 * The bytes of the file that a file Uri (the app's stored image) points at.
 */
fun Uri.readBytes(): ByteArray = File(requireNotNull(path)).readBytes()
