/*
 * Gives every Context a DataStore of UsageLimits kept in free_limits.proto via
 * FreeLimitsSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.freeLimitsDataStore: DataStore<UsageLimits> by dataStore("free_limits.proto", FreeLimitsSerializer)
