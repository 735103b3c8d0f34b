/*
 * Gives every Context a DataStore of TaskLimits kept in review_limits.proto via
 * ReviewLimitsSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.reviewLimitsDataStore: DataStore<TaskLimits> by dataStore("review_limits.proto", ReviewLimitsSerializer)
