/*
 * Keeps the fixed list of callback hosts that the web view client checks URLs against.
 */
package callbacks

/**
 * The hosts (or schemes) of the callback URLs an HTML page navigates to in order to talk to the app
 * (HtmlWebViewClient): `callback://close`, `https://callback/purchase/<productId>` ...
 */
class CallbacksHandlerImpl : CallbacksHandler {
    companion object {
        val allowedHosts: List<String> = listOf("callback")
    }
}
