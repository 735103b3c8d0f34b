/*
 * Creates a new chat id as a random UUID string, produced on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateChatIdUseCaseImpl {
    suspend operator fun invoke(): String = withContext(Dispatchers.IO) {
        UUID.randomUUID().toString()
    }
}
