/*
 * A fun interface, so a lambda can stand in for an implementation.
 */
package homework.helper.math.solver.answers.essay.writer.ai

/** Told when a dialog has been dismissed. */
fun interface DismissCallback {
    fun onDismiss()
}
