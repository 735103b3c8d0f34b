/*
 * Gives every Context a DataStore of FirebaseLimits kept in
 * firebase_config_one_time_parameter.proto and encoded by FirebaseOneTimeParameterSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.firebaseRemoteOneTimeParameterDataStore: DataStore<FirebaseLimits> by dataStore("firebase_config_one_time_parameter.proto", FirebaseOneTimeParameterSerializer)
