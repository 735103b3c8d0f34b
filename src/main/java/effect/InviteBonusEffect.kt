package effect

/** Free requests that accepted invites earned; the activity offers them in a dialog. */
data class InviteBonusEffect(val requestCount: Int)
