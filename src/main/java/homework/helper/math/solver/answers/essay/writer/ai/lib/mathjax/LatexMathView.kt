/*
 * Extends ChatInput2 so that reads and writes of inputText go through an InputTextDelegate bound
 * to this view.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax

import android.content.Context
import android.util.AttributeSet
import app.mathjax.ChatInput2
import app.mathjax.InputTextDelegate

class LatexMathView(context: Context, attrs: AttributeSet?) : ChatInput2(context, attrs, 0) {

	override var inputText: String by InputTextDelegate(this)
}
