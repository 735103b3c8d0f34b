/*
 * Callback that asks the invite friends fragment's view model to copy the link via
 * onCopyLinkClicked. It fetches the view model on each call and returns Unit.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InviteCopyLinkAction implements Function0<Unit> {
    public final InviteFriendsFragment fragment;

    public InviteCopyLinkAction(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Unit invoke() {
        InviteFriendsViewModel viewModel = this.fragment.getViewModel();
        viewModel.onCopyLinkClicked();
        return Unit.INSTANCE;
    }
}
