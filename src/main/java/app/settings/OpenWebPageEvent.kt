/*
 * Settings event carrying one page link for the event handler to open.
 */
package app.settings

import android.net.Uri

data class OpenWebPageEvent(
    val uri: Uri
) : SettingsEvent
