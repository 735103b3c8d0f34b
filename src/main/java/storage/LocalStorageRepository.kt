/*
 * Keeps first-run flags, one per key, in private shared preferences, reading and writing them on
 * the IO dispatcher.
 */
package storage

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's local flags, kept in its "local_storage" preferences. */
class LocalStorageRepository(context: Context) {
    private val preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    /** True the first time [key] is asked for; the answer is kept, so every later call gets false. */
    suspend fun isNewUser(key: String): Boolean = withContext(Dispatchers.IO) {
        val isNew = !preferences.getBoolean(key, false)
        // commit, unlike apply, blocks until the flag is written, which is why the whole call runs
        // on Dispatchers.IO.
        if (isNew) preferences.edit().putBoolean(key, true).commit()
        isNew
    }
}
