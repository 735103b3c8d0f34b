/*
 * Shared colour constants for the Chats rows; the default is opaque black.
 */
package chat.ui

import android.graphics.Color

/** Colours of the Chats tab's rows. */
object ItemColors {
    val defaultColor: Int = Color.BLACK
}
