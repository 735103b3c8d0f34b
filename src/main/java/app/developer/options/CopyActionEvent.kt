/*
 * Event asking the screen to copy the given text to the clipboard.
 */
package app.developer.options

data class CopyActionEvent(val text: String) : DeveloperOptionsEvent
