/*
 * Holds one fixed string property, injectDataName, and no behaviour.
 */
package app.inject2

class WebPageLoader {
    val injectDataName: String = "injectdata"
}
