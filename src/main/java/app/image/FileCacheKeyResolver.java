/*
 * Builds cache keys for File data. The key is the path alone, or, when useLastModified is set, the
 * path, a colon and the modification time, for example /a/b.png:1700000000000. Data that is not a
 * File fails at the cast.
 */
package app.image;

import coil.request.Options;

import java.io.File;

public final class FileCacheKeyResolver implements CacheKeyResolver
{
    public final boolean useLastModified;

    public FileCacheKeyResolver(boolean useLastModified)
    {
        this.useLastModified = useLastModified;
    }

    @Override
    public final String resolveKey(Object key, Options context)
    {
        File file = (File) key;
        return useLastModified ? file.getPath() + ":" + file.lastModified() : file.getPath();
    }
}
