/*
 * Invokes a retry or rewarded-ad-claim action on the scan chat view model, chosen by the action
 * code fixed at construction. Code 0 and any code outside 0 to 2 retry, while codes 1 and 2 both
 * claim the rewarded ad. Each branch launches its block in the scope from l_2.l with no context
 * argument and returns Unit immediately.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan;

import app.di3.BuildersKt;

import androidx.lifecycle.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GptScanChatActionInvoker implements Function0 {
    public final int action;
    public final GptScanChatFragment fragment;

    public GptScanChatActionInvoker(GptScanChatFragment gptScanChatFragment, int i) {
        this.action = i;
        this.fragment = gptScanChatFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.action;
        // The view model is fetched from the fragment on each invocation rather than stored in
        // this object.
        GptScanChatFragment gptScanChatFragment = this.fragment;
        switch (i) {
            case 0:
                GptScanChatViewModel gptScanChatViewModel = gptScanChatFragment.getViewModel();
                gptScanChatViewModel.getClass();
                BuildersKt.launch(l_2.l(gptScanChatViewModel), null, null, new GptScanChatViewModel$onTryAgain$1(gptScanChatViewModel, null), 3);
                return Unit.INSTANCE;
            case 1:
                GptScanChatViewModel gptScanChatViewModel2 = gptScanChatFragment.getViewModel();
                gptScanChatViewModel2.getClass();
                BuildersKt.launch(l_2.l(gptScanChatViewModel2), null, null, new GptScanChatViewModel$onHandleRewardedAdClaim$1(gptScanChatViewModel2, null), 3);
                return Unit.INSTANCE;
            case 2:
                GptScanChatViewModel gptScanChatViewModel3 = gptScanChatFragment.getViewModel();
                gptScanChatViewModel3.getClass();
                // Case 2 repeats case 1's claim block.
                BuildersKt.launch(l_2.l(gptScanChatViewModel3), null, null, new GptScanChatViewModel$onHandleRewardedAdClaim$1(gptScanChatViewModel3, null), 3);
                return Unit.INSTANCE;
            default:
                // The default mirrors case 0, so an unknown code retries instead of failing.
                GptScanChatViewModel gptScanChatViewModel4 = gptScanChatFragment.getViewModel();
                gptScanChatViewModel4.getClass();
                BuildersKt.launch(l_2.l(gptScanChatViewModel4), null, null, new GptScanChatViewModel$onTryAgain$1(gptScanChatViewModel4, null), 3);
                return Unit.INSTANCE;
        }
    }
}
