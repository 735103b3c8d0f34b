/*
 * Base bottom sheet dialog that applies a fixed style at creation, lets subclasses attach an
 * insets listener to its view, and clears the stored bottom inset when the view is destroyed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

public open class EdgeToEdgeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected var bottomInset: Int = 0

    protected fun applyInsetsListener(listener: (WindowInsetsCompat) -> WindowInsetsCompat) {
        // Returns without attaching anything when called before the view exists or after it is
        // destroyed.
        val view: View = getView() ?: return
        view.apply {
            // The view argument is dropped; the listener receives only the insets and must return
            // the insets to pass on.
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets -> listener.invoke(windowInsets) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = 2132083048
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomInset = 0
    }

}
