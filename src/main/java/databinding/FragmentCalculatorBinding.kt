/*
 * Internal binding for the calculator screen. Inflate or bind finds the toolbar, the calculator
 * view and a spacer view by id, and the private constructor keeps creation inside these helpers.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.CalculatorView

/** View binding of fragment_calculator.xml. */
internal class FragmentCalculatorBinding private constructor(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val calculatorView: CalculatorView,
    val spaceView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCalculatorBinding {
            // The layout is not attached during inflation, so the parent only shapes its layout
            // params. It is added afterwards when requested.
            val root = inflater.inflate(R.layout.fragment_calculator, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Also binds a root that was inflated elsewhere; each of the three ids must be present in
         * it.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentCalculatorBinding =
            FragmentCalculatorBinding(
                rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.calculatorView),
                rootView.findViewById(R.id.spaceView),
            )
    }
}
