/*
 * Plain mutable fields with sentinel defaults: -1 means no destination seen yet, and false with 0
 * means no reward held back.
 */
package state

/**
 * The activity's invite-reward state: the last destination seen and a reward kept back while an
 * intro destination is shown.
 */
class InviteState {
    var lastInviteId: Int = -1
    var hasPendingReward: Boolean = false
    var pendingBonuses: Int = 0
}
