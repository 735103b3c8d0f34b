/*
 * Reports a fixed invite reward of 10 requests; awaitInterval is a suspend wrapper that returns
 * the same constant without waiting on anything.
 */
package app.device

/**
 * The free requests a user earns for each friend who installs the app from the invite link.
 */
class ChatRequestFactory {

    suspend fun awaitInterval(): Int = getFreeRequestLimit()

    fun getFreeRequestLimit(): Int = INVITE_FREE_REQUEST_LIMIT

    private companion object {
        // The same 10 the settings invite item shows (GetInviteFreeRequestUseCaseImpl).
        const val INVITE_FREE_REQUEST_LIMIT = 10
    }
}
