/*
 * Sets a chat's bookmark flag through a shared update statement inside one database transaction
 * and returns Unit, so the write fits wherever a Callable is expected.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.BaseDatabase;
import sqlite.SqlStatement;
import statement.UpdateStatement;

public final class SetBookmarkCallable implements Callable {

    public final TypingViewHolder dao;
    public final boolean bookmark;
    public final String chatId;

    public SetBookmarkCallable(TypingViewHolder dao, boolean bookmark, String chatId) {
        this.dao = dao;
        this.bookmark = bookmark;
        this.chatId = chatId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TypingViewHolder dao = this.dao;
        // The shared statement is borrowed with acquire and handed back with release in the outer
        // finally, so it is returned even if the transaction throws.
        SharedSQLiteStatement statement = (UpdateStatement) dao.statementHelper;
        BaseDatabase database = (ChatHistoryDatabase_Impl) dao.database;
        SqlStatement sqlStatement = statement.acquire();
        // Parameter 1 gets the flag as an integer, 1 for true and 0 for false; parameter 2 gets
        // the chat id.
        sqlStatement.bindLong(1, this.bookmark ? 1 : 0);
        sqlStatement.bindString(2, this.chatId);
        try {
            database.beginTransaction();
            try {
                sqlStatement.execute();
                // The transaction is marked successful only after execute returns; if execute
                // throws, endTransaction runs without this mark and the change is rolled back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(sqlStatement);
        }
    }
}
