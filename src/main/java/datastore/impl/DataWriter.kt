/*
 * Extends the reader contract with a suspend write of one value.
 */
package datastore.impl

internal interface DataWriter<T : Any> : DataReader<T> {
    suspend fun writeTo(t: T)
}
