package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import kotlinx.coroutines.CoroutineScope

/**
 * Block run by getChatId: generates a new chat id.
 */
private val IdGeneratorUseCaseImpl.getChatId: suspend CoroutineScope.() -> String
    get() = { chatIdGenerator.generate() }
