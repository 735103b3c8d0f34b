package datastore.impl

/**
 * An exception was thrown when reading data.
 */
internal class ReadFailure(val readException: Throwable, version: Int) : ReadState(version)
