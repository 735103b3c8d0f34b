/*
 * Gives the generated TypingTextView attribute array a name, read through a getter on each access.
 */
package styleable

import homework.helper.math.solver.answers.essay.writer.ai.R

/** The attributes TypingTextView reads: index 0 is its typing delay in ms. */
object TypingTextViewAttrs {
    val styleable: IntArray get() = R.styleable.TypingTextView
}
