/*
 * Creates a new chat identifier from a random UUID's string form and uses nothing from the
 * receiving scope.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import kotlinx.coroutines.CoroutineScope
import java.util.UUID

internal suspend fun CoroutineScope.generateChatIdBlock(): String {
    return UUID.randomUUID().toString()
}
