package homework.helper.math.solver.answers.essay.writer.ai.lib.database.db

import androidx.room.RoomDatabase
import app.chat.AnalyticsEvent

abstract class ChatHistoryDatabase : RoomDatabase(){
    abstract fun chatDao(): AnalyticsEvent
}
