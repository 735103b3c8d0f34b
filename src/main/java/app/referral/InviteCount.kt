/*
 * Holds an invite count with an optional last token, compared by both fields. EMPTY stands for
 * zero invites and no token.
 */
package app.referral

class InviteCount(
    val count: Int,
    val lastToken: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteCount) return false
        if (count != other.count) return false
        if (lastToken != other.lastToken) return false
        return true
    }

    override fun hashCode(): Int {
        var result = count
        // A null token hashes as 0, so EMPTY hashes to 31 * 0 + 0 = 0.
        result = 31 * result + (lastToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReferralInviteData(count=$count, lastToken=$lastToken)"
    }

    companion object {
        val EMPTY: InviteCount = InviteCount(0, null)
    }
}
