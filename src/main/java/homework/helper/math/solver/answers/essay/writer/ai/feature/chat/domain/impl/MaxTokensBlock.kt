package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Prompt
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class MaxTokensBlock(
    private val prompt: Prompt
) : Function2<CoroutineScope, Continuation<Int>, Any> {

    /**
     * Reads the limit directly without suspending, so it returns the Int instead of a suspension
     * marker.
     */
    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Int>
    ): Any {

        // Возвращаем максимально допустимое количество токенов для prompt
        // Если тип prompt не определён в таблице, возвращаем 1000 по умолчанию
        return MaxTokensLimits.limits[prompt.type] ?: 1000
    }
}
