/*
 * Koin builds each single on first request and reuses it. The database file name is fixed here,
 * and the repository gets that database, its chatDao and a third dependency resolved by type.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.di

import androidx.room.Room
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * The chat history database and its repository, both singletons (the readable form of the
 * decompiled module body that registers ChatHistoryDatabase and ChatHistoryRepositoryImpl).
 */
val libDatabaseModule = module {
    single<ChatHistoryDatabase> {
        // Uses the application context, so the database outlives any activity.
        Room.databaseBuilder(androidApplication(), ChatHistoryDatabase::class.java, "solvo_chat_history_local")
            .build()
    }
    single {
        // The DAO comes from the same database single, so repository and DAO share it.
        ChatHistoryRepositoryImpl(get<ChatHistoryDatabase>(), get<ChatHistoryDatabase>().chatDao(), get())
    }
}
