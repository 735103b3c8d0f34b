package app.image;

import X1.k_2;

public interface CacheKeyResolver
{
    /**
     * Equal inputs should yield equal keys so cached entries can be found again.
     */
    String resolveKey(Object data, k_2 options);
}
