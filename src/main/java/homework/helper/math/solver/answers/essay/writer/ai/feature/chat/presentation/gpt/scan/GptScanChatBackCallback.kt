/*
 * Enabled from construction, this back handler asks the view model to close the scan chat screen,
 * passing a fragment-bound callback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan

import events.ReviewFinishedCallback as ScanFragmentCallback
import androidx.activity.OnBackPressedCallback

internal class GptScanChatBackCallback(
  val fragment: GptScanChatFragment,
) : OnBackPressedCallback(true) {
  override fun handleOnBackPressed() {
    fragment.viewModel.onCloseChatScreen(
      ScanFragmentCallback(fragment, 2),
    )
  }
}
