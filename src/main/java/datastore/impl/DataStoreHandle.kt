/*
 * Data store handle contract: read via a transform, expose a data flow, and apply suspend update
 * transforms.
 */
package datastore.impl

import androidx.datastore.core.j
import app.functions.ThreeArgInvoker

internal interface DataStoreHandle : DataHolder {
    suspend fun readData(transform: ThreeArgInvoker): Any?
    fun getDataFlow(): j

    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
