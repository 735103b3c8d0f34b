package app.ads.model

/**
 * The SDK failed to display a loaded ad, with its error code and message.
 */
data class AdErrorCause(val code: Int, val message: String) : AdFailureReason
