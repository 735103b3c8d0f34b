/*
 * Declares the suspend call the math chat makes to send a like. On success, the like and dislike
 * buttons of the result are removed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

/** Sends a like of the answer [answer] to a task of the type [question]. */
interface LikeSolutionUseCase {
    suspend operator fun invoke(question: String, answer: String): Result<Unit>
}
