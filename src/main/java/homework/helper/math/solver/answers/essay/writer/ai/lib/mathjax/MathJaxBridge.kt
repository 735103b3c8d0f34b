package homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax

import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.mathjax.ChatInput2
import utils.dpToPx

class MathJaxBridge(val owner: ChatInput2) {

	/**
	 * Called from JavaScript with the rendered width; w is converted to pixels before use.
	 */
	@JavascriptInterface
	fun onMathJaxRendered(w: Int) {
		// This function may be called by the WebView on a non-UI thread. To perform UI-related
		// operations, we must switch to the main thread.

		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Layout changes and the listener run in the owner's lifecycle scope, so they are tied
			// to the owner's lifecycle.
			owner.lifecycleScope.launch {
				if (owner.fitWidth) {
					val layoutParamViewMath = owner.layoutParams as ViewGroup.LayoutParams
					val metrics = owner.context.resources.displayMetrics
					val screenWidth = owner.parent.let { it as ViewGroup }.width
					val webViewWidth = metrics.dpToPx(w)
					// Width is the smaller of the rendered width in pixels and the parent's width,
					// so wide formulas never overflow the parent.
					layoutParamViewMath.width = if (screenWidth > webViewWidth) webViewWidth else screenWidth
					owner.layoutParams = layoutParamViewMath
				}
				owner.onRenderListener?.invoke()
			}
		} else {
			// Must post to the UI thread if executed in a background thread.
			owner.post { onMathJaxRendered(w) }
		}
	}
}
