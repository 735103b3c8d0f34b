/*
 * Runs one write against the chat history database on whatever thread calls it, chosen by type:
 * deleting chats by id, inserting a chat or a message through the owner's adapters, or running the
 * owner's pooled statement with one id. Every branch wraps its work between the database's c and j
 * calls. o is reached only once the write has returned, and each branch returns Unit.
 */
package app.chat

import app.camera.ClassReference
import chat.entity.ChatEntity
import chat.entity.MessageEntity
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase_Impl
import java.util.concurrent.Callable

class ChatWriteTask(
    val owner: AnalyticsEvent,    // the DAO whose database, adapters and statement are used
    val payload: Any?,            // the argument of the chosen operation
    val type: Int                 // selects the operation
) : Callable<Any?> {

    override fun call(): Any? {
        when (type) {
            0 -> { // deletes chats by id (payload: ArrayList<String>)
                // For three ids the built SQL is DELETE FROM chats WHERE chatId IN (?,?,?). The
                // comma is skipped after the last placeholder.
                val _stmtBuilder = ClassReference.builderOf("DELETE FROM chats WHERE chatId IN (")

                @Suppress("UNCHECKED_CAST")
                val _inputSize = (payload as ArrayList<String>).size

                for (i in 0 until _inputSize) {
                    _stmtBuilder.append("?")
                    if (i < _inputSize - 1) {
                        _stmtBuilder.append(",")
                    }
                }
                _stmtBuilder.append(")")
                val _sql = _stmtBuilder.toString()

                val _db = owner.db as ChatHistoryDatabase_Impl
                _db.a()
                _db.b()
                val _stmt = _db.g().getWritableDatabase().i(_sql)
                // Placeholders are numbered from 1, so the first id in the list is bound to index
                // 1.
                var _argIndex = 1
                for (_item in payload) {
                    _stmt.q(_argIndex, _item)
                    _argIndex++
                }
                // c runs before the try, so j in the finally is only reached once c has succeeded.
                // o sits after d, so a throwing d skips it.
                _db.c()
                try {
                    _stmt.d()
                    _db.o()
                    return Unit
                } finally {
                    _db.j()
                }
            }

            1 -> { // inserts a chat
                val _db = owner.db
                _db.c()
                try {
                    val __insertionAdapterOfChatEntity1 = owner.chatAdapter as ChatEntityAdapter
                    __insertionAdapterOfChatEntity1.e(payload as ChatEntity)
                    _db.o()
                    return Unit
                } finally {
                    _db.j()
                }
            }

            2 -> { // inserts a message
                val _db = owner.db
                _db.c()
                try {
                    val __insertionAdapterOfMessageEntity1 = owner.messageAdapter as ChatEntityAdapter
                    __insertionAdapterOfMessageEntity1.e(payload as MessageEntity)
                    _db.o()
                    return Unit
                } finally {
                    _db.j()
                }
            }

            else -> { // runs the shared statement with the id
                val g = owner.statementPool
                // payload in this case: String id
                val id = payload as String
                // The statement taken from the pool is handed back through g.c in the outer
                // finally, even when running it or the database calls around it throw.
                val _stmt = g.a()
                var _argIndex = 1
                _stmt.q(_argIndex, id)
                try {
                    val _db = owner.db
                    _db.c()
                    try {
                        _stmt.d()
                        _db.o()
                    } finally {
                        _db.j()
                    }
                } finally {
                    g.c(_stmt)
                }
                return Unit
            }
        }
    }
}
