/*
 * Abstract Room database whose single method hands out the DAO for stored chat history.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.db

import androidx.room.RoomDatabase
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.dao.ChatHistoryDao

abstract class ChatHistoryDatabase : RoomDatabase(){
    abstract fun chatDao(): ChatHistoryDao
}
