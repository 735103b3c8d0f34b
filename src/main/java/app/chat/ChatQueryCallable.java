/*
 * Runs one of three chat-history reads against the dao's database and turns the cursor into
 * entities: the messages of a chat, a single chat, or a list of chats. It implements Callable so
 * the read can be submitted to whatever executes it, and queryKind decides which columns are read
 * and what shape the result has. Each branch closes the cursor and releases the query in a finally
 * block, so both happen even when a row holds an unknown enum value and conversion throws.
 */
package app.chat;

import android.database.Cursor;

import app.billing.BillingExtensionsKt;
import app.camera.ViewModelResolver;

import chat.entity.ChatEntity;
import chat.entity.MessageEntity;

import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase_Impl;
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType;
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType;
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import persistence.TaskInputState;

public final class ChatQueryCallable implements Callable {

    // 0: messages of a chat, 1: a single chat, otherwise: a list of chats
    public final int queryKind;
    /**
     * Supplies the database to query and the receiver for content-type conversion.
     */
    public final TypingViewHolder dao;
    /**
     * Prepared query with its bound arguments; every branch of call releases it, whether the
     * branch returns or throws.
     */
    public final TaskInputState query;

    public ChatQueryCallable(TypingViewHolder dao, TaskInputState query, int queryKind) {
        this.queryKind = queryKind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns a List of MessageEntity for kind 0, a single ChatEntity or null for kind 1, and a
     * List of ChatEntity for any other kind.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (queryKind) {
            case 0: {
                Cursor cursor = BillingExtensionsKt.query((ChatHistoryDatabase_Impl) dao.database, query);
                try {
                    int idIndex = ViewModelResolver.getColumnIndex(cursor, "id");
                    int chatIdIndex = ViewModelResolver.getColumnIndex(cursor, "chatId");
                    int senderIndex = ViewModelResolver.getColumnIndex(cursor, "sender");
                    int messageTypeIndex = ViewModelResolver.getColumnIndex(cursor, "messageType");
                    int contentTypeIndex = ViewModelResolver.getColumnIndex(cursor, "contentType");
                    int contentIndex = ViewModelResolver.getColumnIndex(cursor, "content");
                    int timestampIndex = ViewModelResolver.getColumnIndex(cursor, "timestamp");
                    // Capacity is taken from the row count so the list is allocated once.
                    ArrayList messages = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String chatId = cursor.getString(chatIdIndex);
                        String senderValue = cursor.getString(senderIndex);
                        Sender sender;
                        // The sender text must match exactly, including case; for example "bot"
                        // fails both tests and throws.
                        if (senderValue.equals("BOT")) {
                            sender = Sender.BOT;
                        } else if (senderValue.equals("USER")) {
                            sender = Sender.USER;
                        } else {
                            // Throwing aborts the whole read; the finally block still closes the
                            // cursor and releases the query, and the caller gets the exception
                            // instead of a partial list.
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(senderValue));
                        }
                        String messageTypeValue = cursor.getString(messageTypeIndex);
                        MessageType messageType;
                        // Six stored names are accepted, matched exactly; any other text throws in
                        // the same way as the sender check.
                        switch (messageTypeValue) {
                            case "TYPING":
                                messageType = MessageType.TYPING;
                                break;
                            case "QUESTION":
                                messageType = MessageType.QUESTION;
                                break;
                            case "UNKNOWN":
                                messageType = MessageType.UNKNOWN;
                                break;
                            case "RESPONSE":
                                messageType = MessageType.RESPONSE;
                                break;
                            case "GREETING":
                                messageType = MessageType.GREETING;
                                break;
                            case "REQUEST":
                                messageType = MessageType.REQUEST;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(messageTypeValue));
                        }
                        // Content-type conversion is delegated to the dao, unlike sender and
                        // message type, which are mapped inline here.
                        ContentType contentType = TypingViewHolder.toContentType(dao, cursor.getString(contentTypeIndex));
                        // content may be NULL in the table, and the entity then holds null.
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        messages.add(new MessageEntity(id, chatId, sender, messageType, contentType, content, timestamp));
                    }
                    return messages;
                } finally {
                    // Runs on success and on any exception from row conversion, so the cursor
                    // never outlives this call.
                    cursor.close();
                    query.release();
                }
            }
            // Single-chat lookup that reads at most the first row, so any further matching rows
            // are ignored.
            case 1: {
                Cursor cursor = BillingExtensionsKt.query((ChatHistoryDatabase_Impl) dao.database, query);
                try {
                    int chatIdIndex = ViewModelResolver.getColumnIndex(cursor, "chatId");
                    int promptIdIndex = ViewModelResolver.getColumnIndex(cursor, "promptId");
                    int firstMessageIndex = ViewModelResolver.getColumnIndex(cursor, "firstMessage");
                    int firstContentTypeIndex = ViewModelResolver.getColumnIndex(cursor, "firstContentType");
                    int timestampIndex = ViewModelResolver.getColumnIndex(cursor, "timestamp");
                    int bookmarkIndex = ViewModelResolver.getColumnIndex(cursor, "isBookmark");
                    // Stays null when the cursor has no rows, which is how a missing chat reaches
                    // the caller.
                    ChatEntity chatEntity = null;
                    if (cursor.moveToFirst()) {
                        String chatId = cursor.getString(chatIdIndex);
                        int promptId = cursor.getInt(promptIdIndex);
                        String firstMessage = cursor.isNull(firstMessageIndex) ? null : cursor.getString(firstMessageIndex);
                        ContentType firstContentType = TypingViewHolder.toContentType(dao, cursor.getString(firstContentTypeIndex));
                        long timestamp = cursor.getLong(timestampIndex);
                        // A nonzero isBookmark counts as true, as in the list branches.
                        boolean bookmark = cursor.getInt(bookmarkIndex) != 0;
                        chatEntity = new ChatEntity(chatId, promptId, firstMessage, firstContentType, timestamp, bookmark);
                    }
                    return chatEntity;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Any queryKind other than 0 or 1 lands here and returns every row as a ChatEntity, in
            // cursor order.
            default: {
                Cursor cursor = BillingExtensionsKt.query((ChatHistoryDatabase_Impl) dao.database, query);
                try {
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
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
