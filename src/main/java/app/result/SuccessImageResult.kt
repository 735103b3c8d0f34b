/*
 * A successful image load, holding the drawable, its request, where the data came from, and cache
 * keys and flags. Equality and hashing are written by hand over the same seven properties, so
 * equal results always hash alike.
 */
package app.result

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

public class SuccessImageResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    public val dataSource: DataSource,
    public val memoryCacheKey: MemoryCache.Key?,
    public val diskCacheKey: String?,
    public val isPlaceholderCached: Boolean,
    public val isSampled: Boolean,
) : ImageResult() {

    /**
     * Identity short-circuits; otherwise all seven properties must match, and a null cache key
     * equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessImageResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isPlaceholderCached == other.isPlaceholderCached &&
            isSampled == other.isSampled
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        // A null key adds 0, so with a null memory key this step is just 31 * result.
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isPlaceholderCached.hashCode()
        result = 31 * result + isSampled.hashCode()
        return result
    }
}
