package storage

import android.content.Context
import app.precache.PrecachedBannerStore

/** The store of banner URLs and whether each is precached. */
fun Context.getPrecachedBannerStore(): PrecachedBannerStore = PrecachedBannerStore(this)
