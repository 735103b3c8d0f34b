package invite.ui

/**
 * A one-off effect of the invite screen: share, copy or a toast.
 */
internal interface InviteEvent
