/*
 * Settings event carrying a store link and a browser fallback link.
 */
package app.settings

import android.net.Uri

data class OpenStoreEvent(
    val uri: Uri,
    val browserUri: Uri
) : SettingsEvent {
    override fun toString() = "OpenGPStoreEvent(uri=$uri, browserUri=$browserUri)"
}
