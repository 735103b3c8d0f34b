/*
 * Tracks whether the device has a connected network, as a cold flow. Each collector registers its
 * own default-network callback, receives the current state first and then each update, and
 * repeated values are filtered out.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The internet connection manager of the screens: whether the device has a connected network,
 * now and whenever that changes.
 */
class WebViewNavigator(val context: Context) {

    /**
     * The service is looked up on first use, so creating this object does not touch it.
     */
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /** The current connection state first, then each change. */
    val isConnected: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Losing one network may leave another one active, so the state is read again
                // instead of sending false.
                trySend(isNetworkConnected())
            }
        }
        // The state is sent before registering so that collectors start with a value even if no
        // callback fires.
        trySend(isNetworkConnected())
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector cancels, then unregisters the callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    private fun isNetworkConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
