/*
 * Gives the screen one bottom padding value that covers both the system bars and the on-screen
 * keyboard. It takes the larger of the two rather than their sum, so the bar's height is not added
 * again beneath an open keyboard.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import androidx.core.view.WindowInsetsCompat
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.CoreFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.CoreFragment.Companion.setViewInsetsListener

/** Hands the bottom inset (system bars or keyboard, the larger) to [onBottomInset] each time the view's insets change. */
internal fun CoreFragment.observeInsets(onBottomInset: (Int) -> Unit) {
    setViewInsetsListener { insets, _ ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Example: a 48 px bar with the keyboard closed gives 48; with the keyboard open at 900
        // px, it gives 900.
        onBottomInset(maxOf(bars, ime))
        insets
    }
}
