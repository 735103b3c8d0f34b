/*
 * Loads one page of a Room query for Paging, using a row offset as the key. The load type decides
 * the window, and the source SQL is wrapped with LIMIT and OFFSET.
 */
package app.paging

import android.database.Cursor
import androidx.paging.PagingSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.db.ChatHistoryDatabase_Impl
import androidx.room.RoomSQLiteQuery

object RoomPagingSourceHelper {

    val invalidResult = PagingSource.LoadResult.Invalid<Int, Any>()

    fun loadPage(
        params: PagingSource.LoadParams<Int>,
        sourceQuery: RoomSQLiteQuery,
        db: ChatHistoryDatabase_Impl,
        itemCount: Int,
        convertRows: (Cursor) -> List<Any>
    ): PagingSource.LoadResult.Page<Int, Any> {

        val key = params.key
        var currentKey = key ?: 0
        var loadSize = 0
        // Prepend loads the rows before the key, clipped at 0: key 30 with loadSize 50 loads 30
        // rows from 0, and key 80 loads 50 rows from 30. A refresh past the end moves back, so key
        // 120 with 100 rows and loadSize 40 starts at 60.
        when (params) {
            is PagingSource.LoadParams.Prepend -> {
                loadSize = if (currentKey < params.loadSize) currentKey else params.loadSize
                currentKey = if (currentKey < params.loadSize) {
                    0
                } else {
                    currentKey - params.loadSize
                }
            }
            is PagingSource.LoadParams.Append -> {
                loadSize = params.loadSize
            }
            is PagingSource.LoadParams.Refresh -> {
                loadSize = params.loadSize
                if (currentKey >= itemCount) {
                    currentKey = maxOf(0, itemCount - params.loadSize)
                }
            }
        }

        val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ${loadSize} OFFSET ${currentKey}"
        // A pooled query with the same argument count receives the source query's bound arguments.
        val query = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        query.copyArgumentsFrom(sourceQuery)

        val data: List<Any>

        val cursor = db.query(query, null)
        // The cursor is closed and the query returned to the pool even if conversion throws.
        try {
            data = convertRows(cursor)
        } finally {
            cursor.close()
            query.release()
        }

        // There is no next key when the page came back short or reached itemCount.
        val nextKey = if (data.isEmpty() || data.size < loadSize || currentKey + data.size >= itemCount) {
            null
        } else {
            currentKey + data.size
        }

        val prevKey = if (currentKey <= 0 || data.isEmpty()) null else currentKey

        return PagingSource.LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey,
            itemsBefore = currentKey,
            itemsAfter = maxOf(0, itemCount - (currentKey + data.size))
        )
    }
}
