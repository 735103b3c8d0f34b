/*
 * Maps a data object and Coil request Options to a cache key string.
 */
package app.image;

import coil.request.Options;

public interface CacheKeyResolver
{
    String resolveKey(Object data, Options options);
}
