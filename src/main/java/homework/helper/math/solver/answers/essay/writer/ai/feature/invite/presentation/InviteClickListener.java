/*
 * Click listener serving two fragment types, chosen by action. Action 0 casts the fragment to
 * InviteFreeRequestRewardDialog and closes it through its reward view model. Any other value casts
 * to InviteFriendsFragment and calls onShareLinkClicked.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class InviteClickListener implements View.OnClickListener {
    /**
     * Held as a plain Fragment; its type must match action, or the cast in onClick throws
     * ClassCastException.
     */
    public final Fragment fragment;
    public final int action;

    public InviteClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0:
                InviteRewardViewModel viewModel = ((InviteFreeRequestRewardDialog) this.fragment).getInviteRewardViewModel();
                viewModel.onCloseDialog();
                return;
            default:
                InviteFriendsViewModel viewModel2 = ((InviteFriendsFragment) this.fragment).getViewModel();
                viewModel2.onShareLinkClicked();
                return;
        }
    }
}
