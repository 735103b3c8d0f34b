/*
 * Adapts a flow collector before values reach the delegate: each emit switches on a mode fixed at
 * construction, so one instance applies one rule for its whole life.
 */
package datastore.impl

import androidx.paging.PageEvent
import app.billing.event.CommandAction
import app.billing.webview.WebViewCommand
import be.Collector

/**
 * Forwards values to [delegate] depending on [mode]: 0 unwraps a [ReadState] into its data,
 * 1 passes only page inserts, 2 passes a command only the first time it is seen,
 * any other mode drops nulls.
 */
internal class MappingCollector(
    private val delegate: Collector<Any?>,
    private val mode: Int,
) : Collector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The value must be a ReadState or the cast throws ClassCastException; only
                // DataState reaches the delegate, a read failure rethrows its stored exception,
                // and final or uninitialized states throw.
                when (val state = value as ReadState) {
                    is ReadFailure -> throw state.readException
                    is DataState -> delegate.emit(state.value)
                    is FinalState, is UninitializedState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                if (value is PageEvent.Insert<*>) {
                    delegate.emit(value)
                }
            }
            2 -> {
                val action = value as CommandAction
                val command: WebViewCommand?
                if (!action.handled) {
                    action.handled = true
                    command = action.command
                } else {
                    command = null
                }
                // A null command is dropped, whether the action was already handled or carried no
                // command.
                if (command != null) {
                    delegate.emit(command)
                }
            }
            else -> {
                if (value != null) {
                    delegate.emit(value)
                }
            }
        }
    }
}
