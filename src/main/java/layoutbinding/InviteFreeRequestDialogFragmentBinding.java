/*
 * Holds the views of the invite free request dialog so its fragment can reach the reward
 * container, title, description and claim button without looking them up again. inflate builds the
 * view tree from the layout, and bind finds each child by id once. bind casts the root to
 * LinearLayout, so the layout's root must be a LinearLayout.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import homework.helper.math.solver.answers.essay.writer.ai.R;

/** View binding of res/layout/invite_free_request_dialog_fragment.xml. */
public final class InviteFreeRequestDialogFragmentBinding {

    private final LinearLayout rootView;
    public final FrameLayout rewardContainer;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button claimButton;

    private InviteFreeRequestDialogFragmentBinding(LinearLayout rootView, FrameLayout rewardContainer,
            TextView titleView, TextView descriptionView, Button claimButton) {
        this.rootView = rootView;
        this.rewardContainer = rewardContainer;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.claimButton = claimButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InviteFreeRequestDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates the view detached and adds it to parent separately. With attachToParent true,
        // parent must not be null; with false, parent only supplies layout params.
        View root = inflater.inflate(R.layout.invite_free_request_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InviteFreeRequestDialogFragmentBinding bind(View root) {
        return new InviteFreeRequestDialogFragmentBinding((LinearLayout) root,
                root.findViewById(R.id.reward_container),
                root.findViewById(R.id.title_view),
                root.findViewById(R.id.description_view),
                root.findViewById(R.id.claim_button));
    }
}
