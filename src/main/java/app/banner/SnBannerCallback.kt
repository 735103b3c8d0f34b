package app.banner

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragment

/** Fragment callbacks picked by [index]: leave the screen, show progress, show or fill the debug text. */
internal class SnBannerCallback(val fragment: SnBannerFragment, val index: Int) :
  (Any?) -> Unit {
  override fun invoke(it: Any?) {
    // Index selects the action; values above 2 all land in the text branch.
    when (index) {
      0 -> {
        // Index 0 ignores the argument.
        fragment.findNavController().popBackStack()
      }
      1 -> {
        // Throws if the binding is gone or the argument is not a Boolean.
        fragment.binding!!.progressView.isVisible = it as Boolean
      }
      2 -> {
        fragment.binding!!.tvDebug.isVisible = it as Boolean
      }
      else -> {
        // The argument must be a String here, or the cast throws.
        fragment.binding!!.tvDebug.text = it as String
      }
    }
  }
}
