/*
 * Gives every Context a DataStore of SessionState kept in chats_screen_settings.proto and encoded
 * by ChatsScreenSettingsSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.chatsScreenSettingsDataStore: DataStore<SessionState> by dataStore("chats_screen_settings.proto", ChatsScreenSettingsSerializer)
