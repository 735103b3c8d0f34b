/*
 * Runs the given suspending block once, in the caller's coroutine.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

private suspend fun runFunction(function: suspend () -> Unit) {
    function()
}
