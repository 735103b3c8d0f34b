/*
 * Function object that writes one Boolean into a state value chosen by type: it either copies a
 * data class with one field changed or sets a field on a builder and returns the built result.
 */
package app.chat.gpt

import app.chat.events.ChatUiState
import app.datastore.proto.AppStateBuilder
import app.datastore.proto.InterstitialAdStateBuilder
import app.datastore.proto.SessionStateBuilder

class BooleanSetter(
    val value: Boolean,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        // p1 must match the class that the type expects, or the cast throws ClassCastException;
        // any type other than 0 to 5 falls through to setMainScreenShown on an AppStateBuilder.
        when (type) {
            0 -> {
                val state = p1 as PaywallState
                // Example: value false applied to a bookmarkPair of (true, false) gives (false,
                // true), because the second flag is always set to true.
                return state.copy(bookmarkPair = Pair(value, true))
            }
            1 -> {
                val state = p1 as PaywallState
                return state.copy(isSolveTaskButtonVisible = value)
            }
            2 -> {
                val state = p1 as ChatUiState
                return state.copy(bookmarkPair = Pair(value, true))
            }
            3 -> {
                val builder = p1 as SessionStateBuilder
                builder.setNewSession(value)
                return builder.build()
            }
            4 -> {
                val builder = p1 as InterstitialAdStateBuilder
                builder.setNewSession(value)
                return builder.build()
            }
            5 -> {
                val builder = p1 as AppStateBuilder
                builder.setInAppReviewEnabled(value)
                return builder.build()
            }
            else -> {
                val builder = p1 as AppStateBuilder
                builder.setMainScreenShown(value)
                return builder.build()
            }
        }
    }

}
