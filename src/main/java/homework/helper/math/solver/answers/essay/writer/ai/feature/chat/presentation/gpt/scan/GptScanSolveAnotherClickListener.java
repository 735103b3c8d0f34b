/*
 * Asks the scan chat view model to start another task when the bound view is clicked.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan;

import android.view.View;

public final class GptScanSolveAnotherClickListener implements View.OnClickListener {
    public final GptScanChatFragment fragment;

    public GptScanSolveAnotherClickListener(GptScanChatFragment gptScanChatFragment) {
        this.fragment = gptScanChatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GptScanChatViewModel gptScanChatViewModel = fragment.getViewModel();
        // Called directly rather than launched here, so any coroutine work is up to the view
        // model.
        gptScanChatViewModel.onSolveAnotherTask();
    }
}
