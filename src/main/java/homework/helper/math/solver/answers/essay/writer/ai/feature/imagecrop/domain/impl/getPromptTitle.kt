/*
 * Finds the display text for a prompt id by searching the prompts of the first visible category.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl

import K4.isVisible

import M1.buildText

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.manager.impl.PromptManagerImpl

internal suspend fun GetPromptTitleUseCaseImpl.getPromptTitle(promptId: Int): String {
    val prompts = (promptManager as PromptManagerImpl).loadPrompts()?.categories
        ?.first { it.isVisible() }?.prompts ?: emptyList()

    // An unknown id, or no prompts at all, gives an empty string.
    return prompts.firstOrNull { it.info.id == promptId }
        ?.buildText()
        .orEmpty()
}
