package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan;

import app.di3.BuildersKt;

import android.view.View;

import androidx.lifecycle.l_2;

public final class GptScanSolveAnotherClickListener implements View.OnClickListener {
    public final GptScanChatFragment fragment;

    public GptScanSolveAnotherClickListener(GptScanChatFragment gptScanChatFragment) {
        this.fragment = gptScanChatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click returns at once. The solve-another event runs on the view model scope with
        // default context and start.
        GptScanChatViewModel gptScanChatViewModel = fragment.getViewModel();
        gptScanChatViewModel.getClass();
        BuildersKt.launch(l_2.l(gptScanChatViewModel), null, null, new GptScanChatViewModel$onSolveAnotherTask$1(gptScanChatViewModel, null), 3);
    }
}
