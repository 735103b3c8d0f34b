/*
 * Binds the recognised-content screen: its toolbar, the formula view and the two action buttons.
 * Unlike the other bindings here, it doesn't implement ViewBinding and exposes its root as a plain
 * property.
 */
package homework.helper.math.solver.answers.essay.writer.ai.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView

/** View binding of res/layout/fragment_scan_result.xml (the OCR result screen). */
class FragmentScanResultBinding(
    val root: LinearLayout,
    val toolbar: MaterialToolbar,
    val recognizedContent: LatexMathView,
    val solveTaskButton: MaterialButton,
    val backToYourAnswersButton: MaterialButton,
) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScanResultBinding =
            bind(inflater.inflate(R.layout.fragment_scan_result, parent, attachToParent))

        /**
         * The view passed must be that LinearLayout root; the cast throws on any other type.
         */
        fun bind(view: View): FragmentScanResultBinding =
            FragmentScanResultBinding(
                view as LinearLayout,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.recognizedContent),
                view.findViewById(R.id.solveTaskButton),
                view.findViewById(R.id.backToYourAnswersButton),
            )
    }
}
