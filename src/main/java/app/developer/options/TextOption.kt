package app.developer.options

import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.OptionAction

/**
 * Developer option shown as a label with a value and a clickable image.
 */
data class TextOption(
    val label: String,
    val value: String,
    override val action: OptionAction
) : DeveloperOption(action)
