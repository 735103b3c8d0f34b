package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation;

import app.di3.BuildersKt;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.l_2;

import lazy.LazyValue;

/**
 * Shared click listener; action 0 requires an InviteFreeRequestRewardDialog, any other value an
 * InviteFriendsFragment, else the cast throws ClassCastException.
 */
public final class InviteClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int action;

    public InviteClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Reading the lazy value creates the dialog's view model on first access.
                LazyValue lazyValue = (LazyValue) ((InviteFreeRequestRewardDialog) this.fragment).viewModelLazy;
                InviteRewardViewModel viewModel = (InviteRewardViewModel) lazyValue.getValue();
                viewModel.getClass();
                // Closing is handled by the view model, not by dismissing the dialog here.
                BuildersKt.launch$default(l_2.l(viewModel), null, null, new InviteRewardViewModel$onCloseDialog$1(viewModel, null), 3);
                return;
            default:
                LazyValue lazyValue2 = (LazyValue) ((InviteFriendsFragment) this.fragment).viewModelLazy;
                InviteFriendsViewModel viewModel2 = (InviteFriendsViewModel) lazyValue2.getValue();
                viewModel2.getClass();
                // Sharing runs in the friends view model's scope.
                BuildersKt.launch$default(l_2.l(viewModel2), null, null, new InviteFriendsViewModel$onShareLinkClicked$1(viewModel2, null), 3);
                return;
        }
    }
}
