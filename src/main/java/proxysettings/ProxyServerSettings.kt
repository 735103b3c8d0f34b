/*
 * Holds one mutable token, which stays empty until ProxyServerSource fills it during a request.
 */
package proxysettings

/** The credentials the app sends to its proxy server. */
class ProxyServerSettings {
    var token: String = ""
}
