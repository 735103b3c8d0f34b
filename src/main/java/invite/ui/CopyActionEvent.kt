/*
 * Invite event holding the text for a copy action; instances compare by that text.
 */
package invite.ui

internal data class CopyActionEvent(val text: String) : InviteEvent
