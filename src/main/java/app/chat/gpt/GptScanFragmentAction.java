/*
 * A no-argument callback whose result depends on the variant fixed at construction. Variant 0
 * reads the task input from the fragment's lazily held navigation arguments and returns the result
 * of J1.f_2.w on it. Variant 1 returns a new SpacingItemDecoration. Any other variant navigates
 * with a ScanFragmentAction built with 5 and returns Unit.
 */
package app.chat.gpt;

import android.content.res.Resources;

import app.registrar.NavigationExtensions;

import decoration.SpacingItemDecoration;

import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GptScanFragmentAction implements Function0 {
    public final int variant;
    public final GptScanChatFragment fragment;

    public GptScanFragmentAction(GptScanChatFragment gptScanChatFragment, int i) {
        this.variant = i;
        this.fragment = gptScanChatFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return J1.f_2.w(((GptScanChatFragmentArgs) this.fragment.navArgsLazy.getValue()).taskInput);
            case 1:
                Resources resources = this.fragment.getResources();
                // getDimensionPixelSize converts both dimension resources to whole pixels before
                // the decoration receives them.
                return new SpacingItemDecoration(resources.getDimensionPixelSize(2131166134), resources.getDimensionPixelSize(2131166136));
            default:
                NavigationExtensions.navigate(this.fragment, new ScanFragmentAction(this.fragment, 5));
                return Unit.a;
        }
    }
}
