/*
 * Starts a coroutine on the given dispatcher that waits delayMillis and then runs block; the
 * returned Job can cancel it during the wait or the block.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public fun CoroutineScope.launchAfterDelay(
    delayMillis: Long,
    dispatcher: CoroutineDispatcher,
    block: suspend () -> Unit
): Job = launch(dispatcher) {
    delay(delayMillis)
    block()
}
