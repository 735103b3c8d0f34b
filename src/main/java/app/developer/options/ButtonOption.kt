package app.developer.options

import actions.ClickAction

/**
 * Developer option shown as a row with a clickable label.
 */
data class ButtonOption(
    val label: String,
    override val action: ClickAction
) : DeveloperOption(action)
