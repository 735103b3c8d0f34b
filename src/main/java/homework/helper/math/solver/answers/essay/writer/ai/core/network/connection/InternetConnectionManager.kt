/*
 * Turns the connectivity service's default network callbacks into a flow of available or
 * unavailable statuses.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.network.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Watches the device's default network. */
class InternetConnectionManager(context: Context) {

    enum class Status { AVAILABLE, UNAVAILABLE }

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /** The status of the default network, starting with the current one. */
    val statusFlow: Flow<Status> = callbackFlow {
        // Sends the present state first, so collectors get a value before any callback fires.
        trySend(if (connectivityManager.activeNetwork != null) Status.AVAILABLE else Status.UNAVAILABLE)
        // Repeated reports, such as AVAILABLE right after that first value, are dropped by
        // distinctUntilChanged below.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Status.AVAILABLE)
            }

            override fun onLost(network: Network) {
                trySend(Status.UNAVAILABLE)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Each collector registers its own callback, which is removed when that collection ends.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
