/*
 * Supplies pages of chat rows to a paging list: the Room limit/offset paging base class runs the
 * query in windows, and convertRows turns each window's cursor into ChatEntity objects. The
 * constructor hands the query, database and watched table names to the base class and keeps the
 * dao only for converting the stored content-type text. queryKind picks a branch in convertRows,
 * and both branches read the same six columns in the same way.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetPagingSource;

import app.camera.ViewModelResolver;

import chat.entity.ChatEntity;

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase_Impl;
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType;

import java.util.ArrayList;

import persistence.TaskInputState;

public final class ChatPagingSource extends LimitOffsetPagingSource {

    /**
     * Selects the branch in convertRows; 0 takes the first case and any other value takes the
     * default branch.
     */
    public final int queryKind;
    /**
     * Used only as the receiver passed to TypingViewHolder.toContentType when mapping the
     * firstContentType column.
     */
    public final TypingViewHolder dao;

    /**
     * The tables array names the tables the base class watches, so the paging source is
     * invalidated when any of them changes.
     */
    public ChatPagingSource(TypingViewHolder dao, TaskInputState query, ChatHistoryDatabase_Impl database, String[] tables, int queryKind) {
        super(query, database, tables);
        this.queryKind = queryKind;
        this.dao = dao;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        switch (queryKind) {
            case 0: {
                // Column positions are looked up by name once, before the loop, so each row is
                // then read by index.
                int chatIdIndex = ViewModelResolver.getColumnIndex(cursor, "chatId");
                int promptIdIndex = ViewModelResolver.getColumnIndex(cursor, "promptId");
                int firstMessageIndex = ViewModelResolver.getColumnIndex(cursor, "firstMessage");
                int firstContentTypeIndex = ViewModelResolver.getColumnIndex(cursor, "firstContentType");
                int timestampIndex = ViewModelResolver.getColumnIndex(cursor, "timestamp");
                int bookmarkIndex = ViewModelResolver.getColumnIndex(cursor, "isBookmark");
                // Sized from the cursor's row count so a full page fills the list without
                // regrowing.
                ArrayList chats = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String chatId = cursor.getString(chatIdIndex);
                    int promptId = cursor.getInt(promptIdIndex);
                    // firstMessage is the only column here that may hold SQL NULL; such a row
                    // keeps null instead of going through getString.
                    String firstMessage = cursor.isNull(firstMessageIndex) ? null : cursor.getString(firstMessageIndex);
                    ContentType firstContentType = TypingViewHolder.toContentType(dao, cursor.getString(firstContentTypeIndex));
                    long timestamp = cursor.getLong(timestampIndex);
                    // isBookmark is stored as an integer, and any nonzero value counts as
                    // bookmarked, so 1 gives true and 0 gives false.
                    boolean bookmark = cursor.getInt(bookmarkIndex) != 0;
                    chats.add(new ChatEntity(chatId, promptId, firstMessage, firstContentType, timestamp, bookmark));
                }
                return chats;
            }
            // Same column mapping as case 0, so every queryKind yields the same kind of ChatEntity
            // list.
            default: {
                int chatIdIndex = ViewModelResolver.getColumnIndex(cursor, "chatId");
                int promptIdIndex = ViewModelResolver.getColumnIndex(cursor, "promptId");
                int firstMessageIndex = ViewModelResolver.getColumnIndex(cursor, "firstMessage");
                int firstContentTypeIndex = ViewModelResolver.getColumnIndex(cursor, "firstContentType");
                int timestampIndex = ViewModelResolver.getColumnIndex(cursor, "timestamp");
                int bookmarkIndex = ViewModelResolver.getColumnIndex(cursor, "isBookmark");
                ArrayList chats = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String chatId = cursor.getString(chatIdIndex);
                    int promptId = cursor.getInt(promptIdIndex);
                    String firstMessage = cursor.isNull(firstMessageIndex) ? null : cursor.getString(firstMessageIndex);
                    ContentType firstContentType = TypingViewHolder.toContentType(dao, cursor.getString(firstContentTypeIndex));
                    long timestamp = cursor.getLong(timestampIndex);
                    boolean bookmark = cursor.getInt(bookmarkIndex) != 0;
                    chats.add(new ChatEntity(chatId, promptId, firstMessage, firstContentType, timestamp, bookmark));
                }
                return chats;
            }
        }
    }
}
