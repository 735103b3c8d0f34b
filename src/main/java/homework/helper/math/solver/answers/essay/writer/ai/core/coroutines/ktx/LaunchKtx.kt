package homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.ktx

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/** Launches [block] in this scope, cancelled after [timeoutMillis]. */
fun CoroutineScope.launchWithTimeout(timeoutMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    launch { withTimeout(timeoutMillis, block) }

/** Launches [block] in [context], cancelled after [timeoutMillis]. */
fun CoroutineScope.launchWithContext(
    timeoutMillis: Long,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context) { withTimeout(timeoutMillis, block) }
