/*
 * Invokes a retry or rewarded-ad-claim action on the text chat view model, picked by the action
 * code given at construction. It launches the block in the scope from l_2.l and returns Unit
 * without waiting for it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text;

import app.di3.BuildersKt;

import androidx.lifecycle.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GptChatActionInvoker implements Function0 {
    /**
     * Codes 1 and 2 claim the rewarded ad; 0 and any other value retry.
     */
    public final int action;
    public final GptChatFragment fragment;

    public GptChatActionInvoker(GptChatFragment gptChatFragment, int i) {
        this.action = i;
        this.fragment = gptChatFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.action;
        // The view model is fetched from the fragment on each invocation, so this object keeps no
        // view-model reference of its own.
        GptChatFragment gptChatFragment = this.fragment;
        switch (i) {
            case 0:
                GptChatViewModel gptChatViewModel = gptChatFragment.getViewModel();
                gptChatViewModel.getClass();
                BuildersKt.launch(l_2.l(gptChatViewModel), null, null, new GptChatViewModel$onTryAgain$1(gptChatViewModel, null), 3);
                return Unit.INSTANCE;
            case 1:
                GptChatViewModel gptChatViewModel2 = gptChatFragment.getViewModel();
                gptChatViewModel2.getClass();
                BuildersKt.launch(l_2.l(gptChatViewModel2), null, null, new GptChatViewModel$onHandleRewardedAdClaim$1(gptChatViewModel2, null), 3);
                return Unit.INSTANCE;
            case 2:
                GptChatViewModel gptChatViewModel3 = gptChatFragment.getViewModel();
                gptChatViewModel3.getClass();
                BuildersKt.launch(l_2.l(gptChatViewModel3), null, null, new GptChatViewModel$onHandleRewardedAdClaim$1(gptChatViewModel3, null), 3);
                return Unit.INSTANCE;
            default:
                GptChatViewModel gptChatViewModel4 = gptChatFragment.getViewModel();
                gptChatViewModel4.getClass();
                // The default branch repeats case 0, so an unexpected code still retries.
                BuildersKt.launch(l_2.l(gptChatViewModel4), null, null, new GptChatViewModel$onTryAgain$1(gptChatViewModel4, null), 3);
                return Unit.INSTANCE;
        }
    }
}
