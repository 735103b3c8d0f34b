package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import kotlinx.coroutines.CoroutineScope

/**
 * Block run by getMessageId: generates a new message id.
 */
private val IdGeneratorUseCaseImpl.getMessageId: suspend CoroutineScope.() -> String
    get() = { messageIdGenerator.generate() }
