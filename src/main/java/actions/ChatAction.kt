package actions

import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * An action under a bot message; it can be pressed once [enabled], and a pressed one shows as
 * selected. As onActionClicked handles them, ReplyAction is the like, CopyAction the dislike,
 * ShareAction the copy and ReportAction the share button, and each shows that icon.
 */
sealed class ChatAction {
    abstract val enabled: Boolean
    abstract val isSelected: Boolean

    /** The button's icon. */
    abstract val iconRes: Int
}

data class ReplyAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction() {
    override val iconRes: Int get() = R.drawable.ic_button_like
}

data class CopyAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction() {
    override val iconRes: Int get() = R.drawable.ic_button_dislike
}

data class ShareAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction() {
    override val iconRes: Int get() = R.drawable.ic_button_copy
}

data class ReportAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction() {
    override val iconRes: Int get() = R.drawable.ic_button_share
}
