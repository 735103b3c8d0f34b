/*
 * A no-argument callback that navigates from the scan chat fragment when invoked. Each time it
 * builds a GptScanAppReviewCallback from the stored fragment and review request. The variant fixed
 * at construction picks the int mode that the callback receives. Every branch returns Unit so the
 * object satisfies Function0.
 */
package app.chat.gpt;

import app.registrar.NavigationExtensions;

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanAppReviewCallback;
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GptScanDislikeAction implements Function0 {
    public final int variant;
    public final ReviewRequest event;
    public final GptScanChatFragment fragment;

    public GptScanDislikeAction(GptScanChatFragment gptScanChatFragment, ReviewRequest reviewRequest, int i) {
        this.variant = i;
        this.fragment = gptScanChatFragment;
        this.event = reviewRequest;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The variant and the mode do not match one to one: variant 0 passes 0, variant 1 passes
        // 2, and any other variant, for example 2 or -1, passes 1.
        switch (this.variant) {
            case 0:
                NavigationExtensions.navigate(this.fragment, new GptScanAppReviewCallback(this.fragment, this.event, 0));
                return Unit.a;
            case 1:
                NavigationExtensions.navigate(this.fragment, new GptScanAppReviewCallback(this.fragment, this.event, 2));
                return Unit.a;
            default:
                NavigationExtensions.navigate(this.fragment, new GptScanAppReviewCallback(this.fragment, this.event, 1));
                return Unit.a;
        }
    }
}
