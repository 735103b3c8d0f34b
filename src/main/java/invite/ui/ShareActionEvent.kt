/*
 * Invite event holding the text for a share action; instances compare by that text.
 */
package invite.ui

internal data class ShareActionEvent(val text: String) : InviteEvent
