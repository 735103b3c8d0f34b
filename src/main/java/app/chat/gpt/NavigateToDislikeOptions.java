/*
 * Navigation directions that return R.id.dislikeOptionsScreenFragment as their id and pass a
 * single int promptId to the target. getArguments packs the id into a new Bundle under the key
 * "promptId". Equality, hash code and string form all come from promptId alone, so instances with
 * the same id are equal.
 */
package app.chat.gpt;

import android.os.Bundle;

import homework.helper.math.solver.answers.essay.writer.ai.R;

public final class NavigateToDislikeOptions implements androidx.navigation.NavDirections {
    public final int promptId;

    public NavigateToDislikeOptions(int i) {
        this.promptId = i;
    }

    @Override
    public final int getActionId() {
        return R.id.dislikeOptionsScreenFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("promptId", this.promptId);
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateToDislikeOptions)) {
            return false;
        }
        NavigateToDislikeOptions navigateToDislikeOptions = (NavigateToDislikeOptions) obj;
        return this.promptId == navigateToDislikeOptions.promptId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.promptId);
    }

    public final String toString() {
        return "NavigateToDislikeOptions(promptId=" + this.promptId + ")";
    }
}
