/*
 * Wraps a MainScanAction so that two wrappers around equal actions compare equal and share a hash
 * code, since the wrapped function decides both.
 */
package app.common.ui

import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainScanAction
import kotlin.jvm.internal.FunctionAdapter

class PopupDismissCallback(val function: MainScanAction) : kotlin.jvm.internal.FunctionAdapter {

    override fun equals(other: Any?) =
        other is PopupDismissCallback && other is kotlin.jvm.internal.FunctionAdapter && function == other.getFunctionDelegate()

    override fun getFunctionDelegate() = function

    override fun hashCode() = function.hashCode()
}
