package billing

/**
 * A failed billing answer (Error: the response code and debug message).
 */
interface BillingFailure
