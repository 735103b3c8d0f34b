/*
 * Describes one navigation step from the scan chat screen to the camera screen and carries a
 * single int promptId. getArguments packs that id into a Bundle under the key "promptId". equals,
 * hashCode and toString depend only on promptId, so two instances with the same id are equal.
 */
package app.chat.gpt;

import android.os.Bundle;

import homework.helper.math.solver.answers.essay.writer.ai.R;

public final class NavigateToCamera implements androidx.navigation.NavDirections {
    public final int promptId;

    public NavigateToCamera(int i) {
        this.promptId = i;
    }

    @Override
    public final int getActionId() {
        return R.id.action_gptScanChatFragment_to_cameraFragment;
    }

    @Override
    public final Bundle getArguments() {
        // Each call builds a fresh Bundle, so changes a caller makes to the returned arguments do
        // not reach this object.
        Bundle bundle = new Bundle();
        bundle.putInt("promptId", this.promptId);
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateToCamera)) {
            return false;
        }
        NavigateToCamera navigateToCamera = (NavigateToCamera) obj;
        return this.promptId == navigateToCamera.promptId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.promptId);
    }

    public final String toString() {
        return "NavigateToCamera(promptId=" + this.promptId + ")";
    }
}
