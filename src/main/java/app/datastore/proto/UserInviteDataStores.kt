/*
 * Gives every Context a DataStore of BonusState kept in user_invite.proto via
 * UserInviteSerializer.
 */
package app.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.userInviteProtoDataStore: DataStore<BonusState> by dataStore("user_invite.proto", UserInviteSerializer)
