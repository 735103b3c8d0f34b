/*
 * Concrete Room database that builds the SQLite open helper, an invalidation tracker over the
 * chats and messages tables, and one lazily created DAO. Opening goes through
 * ChatDatabaseCallback, whose onOpen here starts invalidation tracking on the opened database.
 * clearAllTables empties both tables in one transaction, then checkpoints the write-ahead log and
 * vacuums. The type converter map lists only the DAO, with no converters, and no auto migrations
 * or migration specs are declared.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.dao.ChatHistoryDao
import roomdb.ChatDatabaseCallback

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ChatHistoryDatabase_Impl : ChatHistoryDatabase() {
  /**
   * Built on the first chatDao() call and reused after that, so every caller shares one DAO bound
   * to this database.
   */
  private val _chatDao: Lazy<ChatHistoryDao> = lazy {
    ChatHistoryDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper checks the two strings as identity hashes against the schema stored in the
    // database file, so they must stay as they are.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : ChatDatabaseCallback(this) {
      // As Room's generated delegate does: the invalidation tracker gets the opened database.
      override fun onOpen(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
    }, "c95452bb372f62b3012a8a31c35e15e9", "4a0d470bdfa1ad4c976a14b0251aa84c")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    // The !! throws if the configuration carries no open helper factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = hashMapOf()
    val _viewTables: HashMap<String, Set<String>> = hashMapOf()
    // Only these two tables are tracked, and no shadow tables or views are mapped.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chats",
        "messages")
  }

  public override fun clearAllTables() {
    // Throws on the main thread because the deletes below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `chats`")
      _db.execSQL("DELETE FROM `messages`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even when a delete failed; a full checkpoint moves the write-ahead log into the main
      // file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM can't run inside a transaction, so it is skipped while an outer one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = hashMapOf()
    _typeConvertersMap.put(ChatHistoryDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = hashSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = arrayListOf()
    return _autoMigrations
  }

  public override fun chatDao(): ChatHistoryDao = _chatDao.value
}
