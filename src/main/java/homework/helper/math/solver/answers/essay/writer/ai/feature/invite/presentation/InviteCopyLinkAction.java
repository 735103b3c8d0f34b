package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation;

import app.di3.BuildersKt;

import androidx.lifecycle.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lazy.LazyValue;

/**
 * Copy-link callback for the invite screen, returning Unit so it can serve as a Function0.
 */
public final class InviteCopyLinkAction implements Function0 {
    public final InviteFriendsFragment fragment;

    public InviteCopyLinkAction(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Object invoke() {
        // The view model is read through the fragment's lazy holder on each call.
        LazyValue lazyValue = (LazyValue) this.fragment.viewModelLazy;
        InviteFriendsViewModel viewModel = (InviteFriendsViewModel) lazyValue.getValue();
        viewModel.getClass();
        // Copying is handled by the view model's own handler.
        BuildersKt.launch$default(l_2.l(viewModel), null, null, new InviteFriendsViewModel$onCopyLinkClicked$1(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
