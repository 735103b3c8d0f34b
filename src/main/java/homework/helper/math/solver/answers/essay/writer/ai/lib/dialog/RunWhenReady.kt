/*
 * With no view, block never runs; on an already laid-out view it runs at once.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.dialog

import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment

/** Runs [block] once the dialog's view is laid out, when its height is known. */
internal fun Fragment.runWhenReady(block: () -> Unit) {
    view?.doOnLayout { block() }
}
