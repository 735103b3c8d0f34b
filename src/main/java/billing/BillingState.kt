/*
 * Billing connection states that a when can cover fully; only a failure carries its cause.
 */
package billing

/**
 * The state of the connection to the Play Billing service, as BillingManagerImpl reports it.
 */
sealed interface BillingState {

    data object Idle : BillingState

    data object Connected : BillingState

    data class ConnectionFailed(val throwable: Throwable) : BillingState
}
