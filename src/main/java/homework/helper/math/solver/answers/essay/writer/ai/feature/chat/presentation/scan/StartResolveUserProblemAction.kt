/*
 * Suspend action that asks the view model's AI repository to answer the given prompt, passing the
 * user's text as the only array element, then hands a non-null answer to runFreeChat.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.scan

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import kotlinx.coroutines.CoroutineScope

internal class StartResolveUserProblemAction(viewModel: ScanChatViewModel, prompt: Prompt, text: String) :
    suspend (CoroutineScope) -> Unit {
    private val prompt: Prompt = prompt
    private val text: String = text
    private val viewModel: ScanChatViewModel = viewModel

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.aiRepository.fetchAnswer(
            prompt,
            arrayOf<String>(text)
        )
        // The chat only continues when an answer was received
        if (result != null) {
            // The fetched answer, not the original text, becomes the free-chat input.
            viewModel.runFreeChat(result)
        }
    }
}
