/*
 * Just runs close; whatever it returns, such as a pop's Boolean, is ignored.
 */
package navigationext

import androidx.fragment.app.Fragment

/** Closes the fragment's screen with [close] (a navigation pop). */
fun Fragment.closeScreen(close: () -> Any?) {
    close()
}
