/*
 * Delegates to android.util.Base64. NO_WRAP leaves out the line breaks that the default flag
 * inserts every 76 characters.
 */
package encoding

import android.util.Base64

/**
 * Encodes bytes as standard Base64 on one line, as a data URL takes them.
 */
object Base64Encoder {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
