/*
 * Gives every Context a DataStore of WolframSettings kept in user_hints.proto via
 * UserHintsSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.userHintsDataStore: DataStore<WolframSettings> by dataStore("user_hints.proto", UserHintsSerializer)
