/*
 * Gives the MathJax input view's attribute readers one shared styleable array.
 */
package app.mathjax

import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * Attributes of the MathJax input view, in the order ChatInput2 reads them: background color,
 * font size, font weight, line height, padding bottom, end, start and top, text align, text color,
 * enabled, max lines.
 */
object MathJaxStyleables {

    /**
     * JvmField makes this a plain static field for Java callers.
     */
    @JvmField
    val MathJaxChatInput: IntArray = R.styleable.MathJaxChatInput
}
