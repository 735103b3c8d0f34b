/*
 * Forwards a view to the adapter's name-visibility callback with true, where NameBlocLoader passes
 * false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math.adapter

import android.view.View

internal class NameBlocVisibilityHandler(
    private val holder: MathChatAdapter,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.onNameVisibilityChanged(
            view,
            true,
        )
    }
}
