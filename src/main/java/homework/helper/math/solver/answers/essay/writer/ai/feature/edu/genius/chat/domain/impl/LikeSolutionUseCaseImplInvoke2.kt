package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import kotlinx.coroutines.CoroutineScope

/**
 * Block run by invoke: sends the like through the server event client.
 */
private fun LikeSolutionUseCaseImpl.invokeBlock(
    question: String,
    answer: String,
): suspend CoroutineScope.() -> Result<Unit> = {
    serverEventClient.sendLike(question, answer)
}
