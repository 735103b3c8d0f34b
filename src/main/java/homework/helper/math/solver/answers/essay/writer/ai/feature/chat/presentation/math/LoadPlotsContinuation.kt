/*
 * Keeps the state of MathChatViewModel.loadPlots across suspensions: the view model, a Parcelable,
 * a target view model, the resume result and the step label. invokeSuspend stores the result,
 * flags the resume and re-enters loadPlots with null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.os.Parcelable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of MathChatViewModel.loadPlots
internal class LoadPlotsContinuation(
    @JvmField val viewModel: MathChatViewModel,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedViewModel: MathChatViewModel? = null
    @JvmField var savedParcelable: Parcelable? = null
    @JvmField var savedTarget: MathChatViewModel? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return viewModel.loadPlots(null, this)
    }
}
