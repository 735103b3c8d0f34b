package datastore.impl

/**
 * Terminal read state that carries the exception which ended it.
 */
internal class FinalState(val finalException: Throwable) : ReadState(Int.MAX_VALUE)
