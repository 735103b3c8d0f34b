/*
 * Turns the prompts of the first text-and-category group in the prompts tree into PromptItem rows,
 * each with a parsed color, a tinted icon and a one-line title. invoke walks the tree on the IO
 * dispatcher and, for each prompt, calls createTintedPromptIcon, which asks PromptsManager for a
 * drawable id and tints that drawable with the prompt's own color.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.domain.impl

import android.graphics.drawable.Drawable
import androidx.core.graphics.toColorInt
import extensions.isTextAndCategory
import chat.ui.PromptItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prompts.tree.Prompt
import prompts.PromptsManager
import app.device.info.ResourceHelper

/**
 * Use case for getting out of the box prompts
 *
 */
internal class GetTextPromptMessagesUseCaseImpl(
    private val resourceProvider: ResourceHelper,
    private val promptsManager: PromptsManager
) {

    /**
     * Replaces newlines with spaces, so a title such as "Essay\nWriter" shows as "Essay Writer".
     */
    private val Prompt.safeTitle: String
        get() = title.replace("\n", " ")

    suspend fun invoke() = withContext(Dispatchers.IO) {
        // A null tree or a null prompt list gives an empty list. If categories exist but none
        // matches isTextAndCategory, first throws NoSuchElementException. toColorInt throws
        // IllegalArgumentException for a color string it cannot parse.
        promptsManager.getPromptsTree()
            ?.categories
            ?.first { it.isTextAndCategory }
            ?.prompts
            .orEmpty()
            .map { prompt ->
                PromptItem(
                    id = prompt.id,
                    itemColor = prompt.color.toColorInt(),
                    icon = prompt.createTintedPromptIcon(),
                    content = prompt.safeTitle
                )
            }
    }

    private suspend fun Prompt.createTintedPromptIcon(): Drawable? {
        // The value returned by getPromptTypeOrder is used directly as a drawable resource id.
        val drawableResId = promptsManager.getPromptTypeOrder(id)
        // If no drawable comes back, the icon stays null; otherwise the drawable is tinted in
        // place before it is returned.
        return resourceProvider.getDrawable(drawableResId)?.also { drawable ->
            drawable.setTint(color.toColorInt())
        }
    }
}
