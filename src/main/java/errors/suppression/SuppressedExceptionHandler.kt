/*
 * Chooses how to attach a suppressed exception to its cause: through SuppressionBase or through
 * Throwable.addSuppressed, depending on ScanChatDiffCallback.apiLevel.
 */
package errors.suppression

import exceptions.SuppressionBase

open class SuppressedExceptionHandler : SuppressionBase() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val apiLevel = ScanChatDiffCallback.apiLevel
        // A null apiLevel takes the else branch. Throwable.addSuppressed is only present on
        // Android from API 19.
        if (apiLevel != null && apiLevel < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
