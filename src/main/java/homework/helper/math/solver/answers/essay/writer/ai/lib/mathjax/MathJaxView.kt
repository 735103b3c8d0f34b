/*
 * Holds the style enums that MathJax views read from attributes; each enum has one entry, at
 * position 0.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax

/**
 * Style values of the MathJax input views; the layout attributes of [app.mathjax.MathJaxStyleables]
 * pick an entry by its position.
 */
object MathJaxView {

    enum class FontWeight { REGULAR }

    enum class MathJaxTextAlign { START }
}
