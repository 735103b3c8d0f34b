package errors

/** An error the chat screen shows to the user; the kind picks the dialog. */
sealed interface AppError

/** Any failure without a kind of its own. */
data object GenericError : AppError

/** The request found no internet connection. */
data object NoInternetError : AppError

/** The connection failed on the way to the server. */
data object NetworkError : AppError

/** The free requests are used up. */
data object QuotaError : AppError

/** The server answered with an error. */
data object ServerError : AppError

/** A rewarded ad was shown but earned no reward. */
data object NoRewardCause : AppError

/** A rewarded ad failed to show. */
data object ErrorRewardCause : AppError
