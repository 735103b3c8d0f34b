/*
 * Emits a ShowHint effect for the given view; non-result hints wait 500 ms first, while result
 * hints emit at once and then await trackTapResultHint on Dispatchers.IO.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.math

import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mathchat.MathChatEvent
import kotlinx.coroutines.Dispatchers

internal suspend inline fun MathChatViewModel.onShowHint(
    isResult: Boolean,
    view: View
) {
    if (!isResult) {
        delay(500)
    }
    emitEffect(MathChatEvent.ShowHint(view))
    if (isResult) withContext(Dispatchers.IO) {
        trackTapResultHint()
    }
}
