/*
 * Settings event carrying text that the handler passes to sharing.
 */
package app.settings

data class ShareActionEvent(val text: String) : SettingsEvent
