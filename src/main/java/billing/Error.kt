/*
 * A BillingFailure carrying a numeric response code and a debug message.
 */
package billing

data class Error(val responseCode: Int, val debugMessage: String) : BillingFailure
