/*
 * Defines a MathjaxInputView subclass that passes zero as its style attribute.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax

import android.content.Context
import android.util.AttributeSet
import delegates.ViewPropertyDelegate

class MathMlMathView(
    context: Context,
    attrs: AttributeSet?
) : MathjaxInputView(context, attrs, 0) {

    /**
     * Starts empty; reads and writes go through ViewPropertyDelegate, bound to this view.
     */
    override var inputText: String by ViewPropertyDelegate("", 1, this)
}
