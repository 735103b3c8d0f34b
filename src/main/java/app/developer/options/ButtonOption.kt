/*
 * Developer option row shown as a clickable button with a label.
 */
package app.developer.options

data class ButtonOption(
    val label: String,
    override val action: () -> Unit
) : DeveloperOption(action)
