/*
 * Close button listener that asks the view model to close the scan chat screen, passing the
 * fragment and construction-time showReview flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import app.chat.gpt.ScanFragmentCloseCallback
import android.view.View

internal class GptScanChatCloseClickListener(
  val fragment: GptScanChatFragment,
  val showReview: Boolean,
) : View.OnClickListener {
  override fun onClick(v: View) {
    fragment.viewModel.onCloseChatScreen(
      ScanFragmentCloseCallback(fragment, showReview, 0),
    )
  }
}
