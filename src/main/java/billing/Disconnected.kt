/*
 * A ConnectionState carrying an optional throwable, which is null when no cause is given.
 */
package billing

data class Disconnected(val throwable: Throwable?) : ConnectionState
