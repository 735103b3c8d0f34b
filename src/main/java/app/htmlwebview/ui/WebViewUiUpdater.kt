package app.htmlwebview.ui

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation.HtmlWebViewFragment

// action 0 shows or hides the progress view, 1 shows or hides the debug text, 2 sets the debug text,
// any other value runs the fragment's navigation call
internal class WebViewUiUpdater(val fragment: HtmlWebViewFragment, val action: Int) : (Any?) -> Unit {
    /**
     * Each instance handles one fixed action, chosen at construction.
     */
    override fun invoke(value: Any?) {
        when (action) {
            // The casts throw if the value type does not match the action; binding must be
            // non-null, so calls after the view is destroyed crash.
            0 -> fragment.binding!!.progress.isVisible = value as Boolean
            1 -> fragment.binding!!.debugText.isVisible = value as Boolean
            2 -> fragment.binding!!.debugText.text = value as String
            else -> fragment.findNavController().popBackStack()
        }
    }
}
