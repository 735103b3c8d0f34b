package scanchat

/** The older scan chat's "solve another task": back to the camera for a new task. */
object Loading

/** The older scan chat's "solve another task" without a free request or subscription: the limits paywall. */
object Paywall
