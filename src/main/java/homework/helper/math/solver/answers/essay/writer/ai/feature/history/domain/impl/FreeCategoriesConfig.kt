/*
 * Keeps one process-wide FreeCategoriesConfig in a state flow and exposes it through two
 * ConfigManager extensions: getConfig reads the current snapshot, and setConfig replaces it with a
 * transform of the current value.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The free-categories setting that CreateTaskInputArgUseCaseImpl reads and extends: off until set,
 * with the prompt ids recorded while it is on. Remote Config has no key for it, so it lives as long
 * as the process.
 */
data class FreeCategoriesConfig(
    val isFreeCategories: Boolean = false,
    val freeCategories: List<Int> = emptyList(),
)

private val freeCategoriesConfig = MutableStateFlow(FreeCategoriesConfig())

fun ConfigManager.getConfig(): FreeCategoriesConfig = freeCategoriesConfig.value

/**
 * MutableStateFlow.update reruns the transform until its compare-and-set succeeds, so the lambda
 * may run more than once under contention and should only compute the new value.
 */
fun ConfigManager.setConfig(update: (FreeCategoriesConfig) -> FreeCategoriesConfig) = freeCategoriesConfig.update(update)
