/*
 * A Room open-helper delegate for schema version 1 that creates and drops the chats and messages
 * tables with raw SQL. Its onCreate and onOpen hooks do nothing. Messages are tied to chats only
 * through a matching chatId text column, not a foreign key.
 */
package roomdb

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates, drops and checks the tables of the chat history database (schema version 1): `chats`
 * (one row per chat) and `messages` (the messages of every chat).
 */
@Suppress("DEPRECATION")
open class ChatDatabaseCallback(database: RoomDatabase) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes running this against a database that already has the tables a no-op.
        // chatId is the text primary key, so each chat id appears once.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `chats` (`chatId` TEXT NOT NULL, `promptId` INTEGER NOT NULL, " +
                "`firstMessage` TEXT, `firstContentType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, " +
                "`isBookmark` INTEGER NOT NULL, PRIMARY KEY(`chatId`))"
        )
        // Message ids come from AUTOINCREMENT. Deleting a chat row removes none of its messages,
        // because nothing links the tables at the database level.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`chatId` TEXT NOT NULL, `sender` TEXT NOT NULL, `messageType` TEXT NOT NULL, " +
                "`contentType` TEXT NOT NULL, `content` TEXT, `timestamp` INTEGER NOT NULL)"
        )
    }

    /**
     * IF EXISTS lets the drops run even when a table was never created.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `chats`")
        db.execSQL("DROP TABLE IF EXISTS `messages`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
    }
}
