/*
 * Developer option row showing a label and a value, with an action.
 */
package app.developer.options

data class TextOption(
    val label: String,
    val value: String,
    override val action: () -> Unit
) : DeveloperOption(action)
