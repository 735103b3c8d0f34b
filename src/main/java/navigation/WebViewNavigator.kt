package navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The uid of the user whose invite brought this install; null while none has been received.
 */
class WebViewNavigator {

    private val referrer = MutableStateFlow<String?>(null)

    val referral: StateFlow<String?> = referrer.asStateFlow()
}
