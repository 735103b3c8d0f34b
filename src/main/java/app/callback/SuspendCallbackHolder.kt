/*
 * Holds an optional suspending callback and runs it when one is set.
 */
package app.callback

class SuspendCallbackHolder {
    var callback: (suspend () -> Unit)? = null

    suspend fun invokeCallback(): Unit? =
        callback?.let { suspendCallback ->
            suspendCallback.invoke()
        }
}
