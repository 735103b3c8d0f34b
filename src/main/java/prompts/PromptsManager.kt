/*
 * Every call suspends, so callers run it from a coroutine. getPromptById may return null, while
 * the other lookups always return a value.
 */
package prompts

import app.prompts.tree.Prompt
import app.prompts.tree.PromptsTree

/**
 * The prompt catalogue read from R.raw.prompts (implemented by PromptsManagerImpl).
 */
interface PromptsManager {

    suspend fun loadPromptsTree()

    suspend fun getPromptById(id: Int): Prompt?

    suspend fun getPromptsTree(): PromptsTree

    suspend fun getTypeOrder(prompt: Prompt): Int

    suspend fun getPromptTypeOrder(id: Int): Int

    suspend fun createAskAnythingPrompt(): Prompt

    suspend fun getPromptIcon(id: Int): Int
}
