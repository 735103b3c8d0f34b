package actions

/**
 * An action under a bot message (reply, copy, share, report); it can be pressed once [enabled],
 * and a pressed one shows as selected.
 */
sealed class ChatAction {
    abstract val enabled: Boolean
    abstract val isSelected: Boolean
}

data class ReplyAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction()

data class CopyAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction()

data class ShareAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction()

data class ReportAction(override val enabled: Boolean, override val isSelected: Boolean = false) : ChatAction()
