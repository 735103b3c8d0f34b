/*
 * Connects to the Play install referrer service once, at construction, and publishes the
 * promoter's uid as a StateFlow, so readers get it whenever it arrives. The value stays null if
 * the service answers with anything but OK, or if the referrer has no "a" parameter.
 */
package navigation

import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The uid of the user whose invite brought this install; null while none has been received. It is
 * read from the Play install referrer, where the invite link passes the promoter's id on as "a".
 */
class WebViewNavigator(context: Context) {

    private val referrer = MutableStateFlow<String?>(null)

    val referral: StateFlow<String?> = referrer.asStateFlow()

    init {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    val installReferrer = client.getInstallReferrer().getInstallReferrer()
                    // The referrer is a bare query string, so prefixing "?" lets Uri parse it; for
                    // example, "a=123&b=x" yields "123".
                    referrer.value = Uri.parse("?$installReferrer").getQueryParameter("a")
                }
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() = Unit
        })
    }
}
